package com.rallelia.jna.iface;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * The native halftone image library (libBmpProc). BmpHalftoneProc reads a 24-bit BMP, applies
 * contrast and brightness (-255..255), halftones it by method (1 threshold, 2 Bayer 3x3, 3 Bayer
 * 4x4, 4 error diffusion) with the threshold (-255..255) shifting the level, and writes a black and
 * white 24-bit BMP to outFile. It returns 0 on success and nonzero on error.
 */
public interface BmpProcLibrary extends Library
{
	/**
	 * Loaded when the interface is first used; if BmpProc cannot be found, that first use fails
	 * with an error.
	 */
	BmpProcLibrary INSTANCE = Native.load("BmpProc", BmpProcLibrary.class);

	int BmpHalftoneProc(String inFile, int method, int contrast, int brightness, int threshold, String outFile);
}
