package com.rallelia.utility.configuration;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that paints its image stretched over its whole size (the "Before Coversion" preview).
 */
public class BackgroundPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private final Image image;

	public BackgroundPanel(Image image) {
		this.image = image;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			// The image is stretched to the panel's size, so its aspect ratio is not kept; a null
			// image paints only the background.
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		}
	}
}
