/*
 * Shows a modal three-page dialog that edits one device's entry in the JavaPOS XML registry. Page
 * one holds the bitmap and halftone settings and a live preview. Each slider change runs the
 * native BmpHalftoneProc on FACE.bmp and reloads FACE_test.bmp from the working directory. Pages
 * two and three are separate panel objects: initData fills them from the stored entry, and save
 * reads them back. The constructor builds page one and then calls initData. Next and Back swap
 * pages through showPanel, and Next on the last page calls save, which reloads the registry,
 * writes this device's keys and saves the entries back.
 */
package com.rallelia.utility.configuration;

import com.rallelia.jna.iface.BmpProcLibrary;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpos.config.JposEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

/**
 * Acts as its own listener. stateChanged handles the three sliders, and actionPerformed handles
 * the read-only text fields and the three buttons, each branch chosen by comparing the event
 * source.
 */
public class SpecialSettingDialog extends JDialog implements ActionListener, ChangeListener{

	private static final long serialVersionUID = 1L;
	/**
	 * Shared by initData and save. Each calls load() first, so save edits what the registry holds
	 * at save time, not the copy read when the dialog opened.
	 */
	private SimpleXmlRegPopulator simpleXmlRegPopulator = new SimpleXmlRegPopulator();

	//固定信息项
	final private JPanel onePanel = new JPanel();
	private JPanel buttonPane = new JPanel();
	private JComboBox comboBox_DefaultBitmap ;
	private JComboBox comboBox_DefaultRecLetterQuality ;
	private JComboBox comboBox_DefaultBmpHalftoneProcMethod ;
	/**
	 * Items are matched by text: initData selects the stored string and save stores the selected
	 * string. Renaming these labels makes older stored values no longer match any item.
	 */
	private final String[] defaultBitmapStrings = { "one bitmap pixel per printer dot", "two bitmap pixel per printer dot" };
	private final String[] defaultRecLetterQualityStrings = { "false", "true" };
	/**
	 * Order matters because the selected index is saved as is, and stateChanged passes the index
	 * plus one to the native call, so Threshold goes as 1 and Error diffuse as 4.
	 */
	private final String[] halftoneProcMethodStrings = { "Threshold", "BayerM3", "Bayer M4 Algo", "Error diffuse" };

	private JTextField textField_contrast;
	private JTextField textField_brightness;
	private JTextField textField_threshold;

	private JSlider slider_contrast ;
	private JSlider slider_brightness;
	private JSlider slider_threshold;

	private JButton backButton;
	private JButton okButton;
	private JButton cancelButton;

	/**
	 * Current page, from 1 to 3, moved by Back and Next and passed to showPanel.
	 */
	private int pageInt=1;


	private JPanel panel;
	/**
	 * Logical name of the registry entry, kept because save needs it after the constructor has
	 * returned.
	 */
	private String deviceNameLocal = "";
	/**
	 * Created during field initialisation, before the constructor body runs, so initData can set
	 * model defaults and stored values on them.
	 */
	private SpecialSettingTwoPanel specialSettingTwoPanel = new SpecialSettingTwoPanel() ;
	private SpecialSettingThreePanel specialSettingThreePanel = new SpecialSettingThreePanel();
	private JLabel label;
	private JPanel panel_1;

	Container con = getContentPane();
	private JLabel lblAfterPreview;

	public  SpecialSettingDialog(String deviceName,String printerModel){
		//基础信息
		setModal(true);
		// Keeps this dialog from being blocked by other application-modal dialogs.
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		setTitle("Special Setting");
		// The 100,100 position is replaced by centring on the screen in the next call, so only the
		// 529 by 469 size stays.
		setBounds(100, 100, 529, 469);
		setLocationRelativeTo(null);

		getContentPane().setLayout(new BorderLayout());
		onePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(onePanel, BorderLayout.CENTER);
		// Null layout: every child on page one is placed by its own setBounds.
		onePanel.setLayout(null);
		JLabel lblBitmapPrintingIn = new JLabel("Bitmap Printing in PTR_BM_ASIS:");
		lblBitmapPrintingIn.setBounds(14, 28, 220, 15);
		onePanel.add(lblBitmapPrintingIn);


		comboBox_DefaultBitmap = new JComboBox();
		comboBox_DefaultBitmap.setModel(new DefaultComboBoxModel(defaultBitmapStrings));
		comboBox_DefaultBitmap.setBounds(242, 25, 230, 21);
		onePanel.add(comboBox_DefaultBitmap);

		JLabel lblDefaultRecletterQuality = new JLabel("Default Recletter Quality:");
		lblDefaultRecletterQuality.setBounds(14, 53, 220, 15);
		onePanel.add(lblDefaultRecletterQuality);

		comboBox_DefaultRecLetterQuality = new JComboBox();
		comboBox_DefaultRecLetterQuality.setModel(new DefaultComboBoxModel(defaultRecLetterQualityStrings));
		comboBox_DefaultRecLetterQuality.setBounds(242, 50, 230, 21);
		onePanel.add(comboBox_DefaultRecLetterQuality);

		JLabel lblMethod = new JLabel("Method:");
		lblMethod.setBounds(14, 81, 220, 15);
		onePanel.add(lblMethod);
		comboBox_DefaultBmpHalftoneProcMethod = new JComboBox();
		comboBox_DefaultBmpHalftoneProcMethod.setBounds(242, 78, 230, 21);

		comboBox_DefaultBmpHalftoneProcMethod.setModel(new DefaultComboBoxModel(halftoneProcMethodStrings));
		// Defaults to BayerM3, which is sent to the native call as 2. initData replaces it when
		// the entry has stored settings.
		comboBox_DefaultBmpHalftoneProcMethod.setSelectedIndex(1);

		onePanel.add(comboBox_DefaultBmpHalftoneProcMethod);




		JLabel lblContrast = new JLabel("Contrast");
		lblContrast.setBounds(10, 139, 109, 15);
		onePanel.add(lblContrast);

		// All three sliders run from -255 to 255 and start at 0, and each text field starts at the
		// matching "0".
		slider_contrast = new JSlider(JSlider.HORIZONTAL,-255, 255, 0);
		slider_contrast.addChangeListener(this);
		slider_contrast.setBounds(10, 179, 200, 23);
		onePanel.add(slider_contrast);

		textField_contrast = new JTextField();
		// Not editable, so the field normally just mirrors the slider through stateChanged.
		// actionPerformed still parses it back into the slider when it fires an action.
		textField_contrast.setEditable(false);
		textField_contrast.addActionListener(this);
		textField_contrast.setText("0");
		textField_contrast.setBounds(215, 179, 66, 21);
		onePanel.add(textField_contrast);
		textField_contrast.setColumns(10);

		JLabel lblBrightness = new JLabel("Brightness");
		lblBrightness.setBounds(10, 222, 109, 15);
		onePanel.add(lblBrightness);

		slider_brightness = new JSlider(JSlider.HORIZONTAL,-255, 255, 0);
		slider_brightness.addChangeListener(this);
		slider_brightness.setBounds(10, 262, 200, 23);
		onePanel.add(slider_brightness);

		textField_brightness = new JTextField();
		textField_brightness.setEditable(false);
		textField_brightness.addActionListener(this);
		textField_brightness.setText("0");
		textField_brightness.setColumns(10);
		textField_brightness.setBounds(215, 262, 66, 21);
		onePanel.add(textField_brightness);

		JLabel lblThreshold = new JLabel("Threshold");
		lblThreshold.setBounds(10, 306, 109, 15);
		onePanel.add(lblThreshold);

		slider_threshold = new JSlider(JSlider.HORIZONTAL,-255, 255, 0);
		slider_threshold.addChangeListener(this);
		slider_threshold.setBounds(10, 346, 200, 23);
		onePanel.add(slider_threshold);

		textField_threshold = new JTextField();
		textField_threshold.setEditable(false);
		textField_threshold.addActionListener(this);
		textField_threshold.setText("0");
		textField_threshold.setColumns(10);
		textField_threshold.setBounds(215, 346, 66, 21);
		onePanel.add(textField_threshold);


		JLabel lblBeforeCoversion = new JLabel("Before Coversion");
		lblBeforeCoversion.setBounds(349, 139, 112, 15);
		onePanel.add(lblBeforeCoversion);

		JLabel lblAfterCoversion = new JLabel("After Coversion");
		lblAfterCoversion.setBounds(349, 270, 112, 15);
		onePanel.add(lblAfterCoversion);
		// The After preview is placed even when its image is missing, so a slider change that
		// writes FACE_test.bmp can show it.
		lblAfterPreview = new JLabel();
		lblAfterPreview.setBounds(349, 295, 98, 98);
		onePanel.add(lblAfterPreview);
		// If FACE.bmp cannot be read, the exception skips both the Before panel and the After
		// image, so the After label stays empty until a slider change.
		try{
			String pathString = System.getProperty("user.dir");
			// The preview images are read from the working directory.
			Image img = ImageIO.read(new File(pathString + File.separator + "FACE.bmp"));
			BackgroundPanel bPanel = new BackgroundPanel(img);
			bPanel.setBounds(349, 164, 98, 98);
			onePanel.add(bPanel);

			lblAfterPreview.setIcon(new ImageIcon(ImageIO.read(new File(pathString + File.separator + "FACE_test.bmp"))));

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Kept in a field because showPanel removes every child of the content pane and has to add
		// this pane back each time.
		buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		backButton = new JButton("Back");
		backButton.setActionCommand("Back");
		// Disabled only until the first Next, which enables it for good; on page one
		// actionPerformed ignores it.
		backButton.setEnabled(false);
		buttonPane.add(backButton);
		backButton.addActionListener(this);
		getRootPane().setDefaultButton(backButton);

		okButton = new JButton("Next");
		okButton.setActionCommand("Next");
		okButton.addActionListener(this);
		buttonPane.add(okButton);
		// Replaces the Back default set above, so Enter triggers Next.
		getRootPane().setDefaultButton(okButton);

		cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand("Cancel");
		cancelButton.addActionListener(this);
		buttonPane.add(cancelButton);

		deviceNameLocal = deviceName;

		// Runs last, after every control exists. Its slider setValue calls fire stateChanged,
		// which reruns the halftone preview with the stored values.
		initData(deviceName,printerModel);
	}
	private void initData(String deviceName,String printerModel){

		// Model rules: BK-T180 gets three presenter modes, and BK-T680 keeps the panel's own
		// presenter settings. Any other model has the presenter functions disabled.
		if(printerModel.equals("BK-T180")){
			specialSettingThreePanel.setS_present_mode_set(new String[]{"Retraction mode", "Ejection mode","Holding waiting mode"});
		}else if(!printerModel.equals("BK-T680")){
			specialSettingThreePanel.disablePresenterFun();
		}
		// These defaults are set before the registry read, so an entry with stored settings
		// overrides them. They remain only for an entry without stored settings.
		if(printerModel.equals("BK-T680") || printerModel.equals("BK-T180")){
			specialSettingTwoPanel.setCbReclineChars("50");
			specialSettingThreePanel.setLeftMargin("2");
			specialSettingThreePanel.setRightMargin("2");
		}
		simpleXmlRegPopulator.load();
		// Every entry with this logical name is applied; if there are duplicates, the last one
		// wins.
		for (Enumeration e1 = simpleXmlRegPopulator.getEntries(); e1.hasMoreElements();) {
			JposEntry  se1 = (JposEntry) e1.nextElement();

			if (se1.getLogicalName().equals(deviceName)) {
				if (se1.getPropertyValue("OptionDefaultBitmapPrintTimes") != null) {
					comboBox_DefaultBitmap.setSelectedItem((se1.getPropertyValue("OptionDefaultBitmapPrintTimes"))) ;
					comboBox_DefaultRecLetterQuality.setSelectedItem((se1.getPropertyValue("OptionDefaultRecLetterQuality"))) ;
					// Selects by index, so a stored value outside 0 to 3 makes setSelectedIndex
					// throw IllegalArgumentException.
					comboBox_DefaultBmpHalftoneProcMethod.setSelectedIndex(Integer.valueOf(se1.getPropertyValue("OptionDefaultBmpHalftoneProcMethod").toString())) ;
					// setValue clamps to the slider range, so a stored 300 shows as 255. Each call
					// that changes the value fires stateChanged, so the preview can be recomputed
					// up to three times here.
					slider_contrast.setValue(Integer.valueOf(se1.getPropertyValue("OptionDefaultBmpHalftoneProcCtrs").toString()));
					slider_brightness.setValue(Integer.valueOf(se1.getPropertyValue("OptionDefaultBmpHalftoneProcBrt").toString())); 
					slider_threshold.setValue(Integer.valueOf(se1.getPropertyValue("OptionDefaultBmpHalftoneProcThreshold").toString()));

					specialSettingTwoPanel.setCutPaper(se1.getPropertyValue("OptionDefaultCutFormat").toString());
					specialSettingTwoPanel.setCbCode(se1.getPropertyValue("OptionDefaultCode128CodeSet").toString());
					specialSettingTwoPanel.setCbNotEmpty(se1.getPropertyValue("OptionNotEmpty").toString());
					specialSettingTwoPanel.setCbFrequency(se1.getPropertyValue("OptionRateOfTally").toString());
					specialSettingTwoPanel.setPaperWidth(se1.getPropertyValue("OptionLineWidth").toString());
					specialSettingTwoPanel.setCbReclineChars(se1.getPropertyValue("OptionRecLineChars").toString());
					specialSettingTwoPanel.setTfReclineSpacing(se1.getPropertyValue("OptionRecLineSpacing").toString());
					specialSettingTwoPanel.setTfAsyncBlockSize(se1.getPropertyValue("OptionAsyncBlockSize").toString());
					specialSettingTwoPanel.setCbCrcommandset(se1.getPropertyValue("OptionCrCommand").toString());

					specialSettingThreePanel.setLeftMargin(se1.getPropertyValue("OptionLeftMargin").toString());
					specialSettingThreePanel.setRightMargin(se1.getPropertyValue("OptionRightMargin").toString());
					specialSettingThreePanel.setCharacterSet(se1.getPropertyValue("OptionDefaultCharacterSet").toString());
					specialSettingThreePanel.setBarcodeWidth(se1.getPropertyValue("OptionBarcodeWidth").toString());
					specialSettingThreePanel.setPresentWhilePrinting(se1.getPropertyValue("OptionPresent").toString());
					specialSettingThreePanel.setPresentStartLengthSet(se1.getPropertyValue("OptionPresentStartLength").toString());
					specialSettingThreePanel.setPresenterWaitTime(se1.getPropertyValue("OptionPresenterWaitTime").toString());
					specialSettingThreePanel.setPresenterModeSet(se1.getPropertyValue("OptionPresenterModeSet").toString());
					
				}
			}
		}
	}
	/**
	 * Runs on every slider change, including each step of a drag and each setValue call from code.
	 * It updates the text field of the slider that moved, then regenerates the preview from all
	 * three current values.
	 */
	@Override
	public void stateChanged(ChangeEvent ev) {
		if(ev.getSource() == slider_contrast){
			textField_contrast.setText(slider_contrast.getValue()+"");
		}

		if(ev.getSource() == slider_brightness){
			textField_brightness.setText(slider_brightness.getValue()+"");
		}

		if(ev.getSource() == slider_threshold){
			textField_threshold.setText(slider_threshold.getValue()+"");
		}
		// The method index plus one is passed, so BayerM3 is sent as 2. The combo box has no
		// listener, so changing the method alone does not refresh the preview until a slider
		// moves.
		BmpProcLibrary.INSTANCE.BmpHalftoneProc("FACE.bmp",comboBox_DefaultBmpHalftoneProcMethod.getSelectedIndex() + 1,slider_contrast.getValue(),slider_brightness.getValue(),slider_threshold.getValue(),"FACE_test.bmp");
		// The output is read back from user.dir, where the constructor reads it. A read failure
		// only prints a stack trace and leaves the previous icon.
		String pathString = System.getProperty("user.dir");
		try {
			lblAfterPreview.setIcon(new ImageIcon(ImageIO.read(new File(pathString + File.separator + "FACE_test.bmp"))));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the text as a double and truncates toward zero, so "12.9" gives 12 and "-3.7" gives
	 * -3. The slider clamps the value to its range, and the field is then set to the truncated
	 * number. Text that does not parse, such as "abc", leaves the slider and field unchanged and
	 * shows an error dialog with a single Yes choice.
	 */
	private void changeJSlider(JTextField jtxt,JSlider jslide){
		String strTxt=jtxt.getText();

		try {
			double doubleTemp = Double.parseDouble(strTxt);
			int i = (int)doubleTemp;
			jslide.setValue(i);
			jtxt.setText(i+"");
		} catch (Exception ex) {
			final String strConfirmMessage="Your input cannot convert to a integer !";
			Object[] possibilities = { "Yes" };
			JOptionPane.showOptionDialog(null
					,strConfirmMessage,"Input Error" , JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE,null,possibilities,possibilities[0]);
		}
	}
	@Override
	public void actionPerformed(ActionEvent ev) {

		if(ev.getSource() == textField_contrast){
			// Empty text resets the slider to 0 and skips the parse; stateChanged writes "0" back
			// only if the value actually changed.
			if(textField_contrast.getText().equals("")){
				slider_contrast.setValue(0);
				return;
			}
			changeJSlider(textField_contrast,slider_contrast);

		}
		if(ev.getSource() == textField_brightness){
			if(textField_brightness.getText().equals("")){
				slider_brightness.setValue(0);
				return;
			}
			changeJSlider(textField_brightness,slider_brightness);
			
		}
		if(ev.getSource() == textField_threshold){
			if(textField_threshold.getText().equals("")){
				slider_threshold.setValue(0);
				return;
			}
			changeJSlider(textField_threshold,slider_threshold);
		}
		// Back lowers the page by one, never below 1, and restores the Next label that page three
		// sets.
		if(ev.getSource() == backButton){
			if(pageInt == 1)
				return;
			okButton.setText("Next");

			pageInt = pageInt -1;
			showPanel(pageInt);
		}
		// Pages advance from 1 to 2 to 3, and the label turns to OK on reaching 3. Only a press
		// while it reads OK saves and disposes the dialog.
		if(ev.getSource() == okButton){
			if("OK".equals(okButton.getText())){
				save();
				dispose();
			}
			backButton.setEnabled(true);
			pageInt = pageInt +1;

			if(pageInt ==3){
				okButton.setText("OK");
			}
			showPanel(pageInt);
		}
		// Closes without calling save, so nothing is written to the registry.
		if(ev.getSource() == cancelButton){
			dispose();
		}
	}

	/**
	 * removeAll also drops the button pane, so it is added back at SOUTH, and the page goes to
	 * CENTER by BorderLayout's default. validate and repaint are needed because children change
	 * after the dialog is shown. A value outside 1 to 3 leaves only the buttons.
	 */
	private void showPanel(int pageInt){
		getContentPane().removeAll();
		if(pageInt == 1)
			getContentPane().add(onePanel);
		if(pageInt == 2)
			getContentPane().add(specialSettingTwoPanel);
		if(pageInt == 3)
			getContentPane().add(specialSettingThreePanel);


		//固定信息项
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		getContentPane().validate();
		getContentPane().repaint();
	}
	private void save(){

		// Reloads before editing, so the entries written are the registry's current contents, not
		// the ones initData read.
		simpleXmlRegPopulator.load();
		// Collects every entry, not only the edited one, so the rewritten registry keeps all other
		// devices.
		Vector<JposEntry> vector = new Vector<JposEntry>();
		for (Enumeration e1 = simpleXmlRegPopulator.getEntries(); e1.hasMoreElements();) {
			JposEntry se1 = (JposEntry) e1.nextElement();
			// The key OptionDefaultBitmapPrintTimes decides between the two branches. An entry
			// that already has it is updated, and one without it gets all the keys added at once.
			// This keeps the full key set together, which initData relies on.
			if(se1.getLogicalName().equals(deviceNameLocal)){
				if (se1.getPropertyValue("OptionDefaultBitmapPrintTimes") != null) {
					se1.modifyPropertyValue("OptionDefaultBitmapPrintTimes", comboBox_DefaultBitmap.getSelectedItem().toString());
					se1.modifyPropertyValue("OptionDefaultRecLetterQuality", comboBox_DefaultRecLetterQuality.getSelectedItem().toString());
					// Saved as an int and read back through toString() and Integer.valueOf, which
					// is why initData parses these numbers.
					se1.modifyPropertyValue("OptionDefaultBmpHalftoneProcMethod", comboBox_DefaultBmpHalftoneProcMethod.getSelectedIndex());
					se1.modifyPropertyValue("OptionDefaultBmpHalftoneProcCtrs", slider_contrast.getValue());
					se1.modifyPropertyValue("OptionDefaultBmpHalftoneProcBrt", slider_brightness.getValue());
					se1.modifyPropertyValue("OptionDefaultBmpHalftoneProcThreshold", slider_threshold.getValue());

					se1.modifyPropertyValue("OptionDefaultCutFormat", specialSettingTwoPanel.getCutPaper());
					se1.modifyPropertyValue("OptionDefaultCode128CodeSet", specialSettingTwoPanel.getCbCode());
					se1.modifyPropertyValue("OptionNotEmpty", specialSettingTwoPanel.getCbNotEmpty());
					se1.modifyPropertyValue("OptionRateOfTally", specialSettingTwoPanel.getCbFrequency());
					se1.modifyPropertyValue("OptionLineWidth", specialSettingTwoPanel.getPaperWidth());
					se1.modifyPropertyValue("OptionRecLineChars", specialSettingTwoPanel.getCbReclineChars());
					se1.modifyPropertyValue("OptionRecLineSpacing", specialSettingTwoPanel.getTfReclineSpacing());
					se1.modifyPropertyValue("OptionAsyncBlockSize", specialSettingTwoPanel.getTfAsyncBlockSize());
					se1.modifyPropertyValue("OptionCrCommand", specialSettingTwoPanel.getCbCrcommandset());

					se1.modifyPropertyValue("OptionLeftMargin", specialSettingThreePanel.getLeftMargin());
					se1.modifyPropertyValue("OptionRightMargin", specialSettingThreePanel.getRightMargin());
					se1.modifyPropertyValue("OptionDefaultCharacterSet", specialSettingThreePanel.getCharacterSet());
					se1.modifyPropertyValue("OptionBarcodeWidth", specialSettingThreePanel.getBarcodeWidth());
					se1.modifyPropertyValue("OptionPresent", specialSettingThreePanel.getPresentWhilePrinting());
					se1.modifyPropertyValue("OptionPresentStartLength", specialSettingThreePanel.getPresentStartLengthSet());
					se1.modifyPropertyValue("OptionPresenterWaitTime", specialSettingThreePanel.getPresenterWaitTime());
					se1.modifyPropertyValue("OptionPresenterModeSet", specialSettingThreePanel.getPresenterModeSet());
				} else {
					se1.addProperty("OptionDefaultBitmapPrintTimes", comboBox_DefaultBitmap.getSelectedItem().toString());
					se1.addProperty("OptionDefaultRecLetterQuality", comboBox_DefaultRecLetterQuality.getSelectedItem().toString());
					se1.addProperty("OptionDefaultBmpHalftoneProcMethod", comboBox_DefaultBmpHalftoneProcMethod.getSelectedIndex());
					se1.addProperty("OptionDefaultBmpHalftoneProcCtrs", slider_contrast.getValue());
					se1.addProperty("OptionDefaultBmpHalftoneProcBrt", slider_brightness.getValue());
					se1.addProperty("OptionDefaultBmpHalftoneProcThreshold", slider_threshold.getValue());

					se1.addProperty("OptionDefaultCutFormat", specialSettingTwoPanel.getCutPaper());
					se1.addProperty("OptionDefaultCode128CodeSet", specialSettingTwoPanel.getCbCode());
					se1.addProperty("OptionNotEmpty", specialSettingTwoPanel.getCbNotEmpty());
					se1.addProperty("OptionRateOfTally", specialSettingTwoPanel.getCbFrequency());
					se1.addProperty("OptionLineWidth", specialSettingTwoPanel.getPaperWidth());
					se1.addProperty("OptionRecLineChars", specialSettingTwoPanel.getCbReclineChars());
					se1.addProperty("OptionRecLineSpacing", specialSettingTwoPanel.getTfReclineSpacing());
					se1.addProperty("OptionAsyncBlockSize", specialSettingTwoPanel.getTfAsyncBlockSize());
					se1.addProperty("OptionCrCommand", specialSettingTwoPanel.getCbCrcommandset());

					se1.addProperty("OptionLeftMargin", specialSettingThreePanel.getLeftMargin());
					se1.addProperty("OptionRightMargin", specialSettingThreePanel.getRightMargin());
					se1.addProperty("OptionDefaultCharacterSet", specialSettingThreePanel.getCharacterSet());
					se1.addProperty("OptionBarcodeWidth", specialSettingThreePanel.getBarcodeWidth());
					se1.addProperty("OptionPresent", specialSettingThreePanel.getPresentWhilePrinting());
					se1.addProperty("OptionPresentStartLength", specialSettingThreePanel.getPresentStartLengthSet());
					se1.addProperty("OptionPresenterWaitTime", specialSettingThreePanel.getPresenterWaitTime());
					se1.addProperty("OptionPresenterModeSet", specialSettingThreePanel.getPresenterModeSet());
				}
				
			}
			vector.add(se1);
		}
		try {
			// On failure the error is printed and shown, and actionPerformed still disposes the
			// dialog right after this returns.
			simpleXmlRegPopulator.save(vector.elements());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Could not save jpos.xml: " + e.getMessage(), "ERROR_MESSAGE", JOptionPane.ERROR_MESSAGE);
		}

	}
}
