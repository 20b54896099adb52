/*
 * Stand-in for the halftone image library (libBmpProc) that the configuration utility calls for
 * its special-setting preview. It exports one function, BmpHalftoneProc, which reads a 24-bit
 * uncompressed BMP, turns it to grey, applies contrast and brightness, halftones it to black and
 * white and writes the result as a 24-bit BMP of the same size.
 *
 * Methods: 1 threshold, 2 Bayer 3x3 ordered dither, 3 Bayer 4x4 ordered dither, 4 Floyd-Steinberg
 * error diffusion. Contrast, brightness and threshold are clamped to -255..255; a higher threshold
 * gives more black with every method.
 *
 * Returns 0 on success; 1 bad argument or unknown method, 2 input not readable, 3 not a BMP or
 * truncated, 4 not 24-bit uncompressed, 5 out of memory, 6 output not writable. Nothing is
 * written unless the input was read successfully.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_SIDE 32768

static const int bayer3[3][3] = { { 0, 7, 3 }, { 6, 5, 2 }, { 4, 1, 8 } };
static const int bayer4[4][4] = { { 0, 8, 2, 10 }, { 12, 4, 14, 6 }, { 3, 11, 1, 9 }, { 15, 7, 13, 5 } };

static unsigned int get_u16(const unsigned char *p)
{
	return (unsigned int)p[0] | ((unsigned int)p[1] << 8);
}

static unsigned int get_u32(const unsigned char *p)
{
	return (unsigned int)p[0] | ((unsigned int)p[1] << 8) | ((unsigned int)p[2] << 16) | ((unsigned int)p[3] << 24);
}

static void put_u16(unsigned char *p, unsigned int v)
{
	p[0] = (unsigned char)(v & 0xff);
	p[1] = (unsigned char)((v >> 8) & 0xff);
}

static void put_u32(unsigned char *p, unsigned int v)
{
	put_u16(p, v & 0xffff);
	put_u16(p + 2, (v >> 16) & 0xffff);
}

static int clamp(int v, int lo, int hi)
{
	return v < lo ? lo : (v > hi ? hi : v);
}

/* Reads the whole file into memory; returns NULL if it cannot be opened or read. */
static unsigned char *read_file(const char *name, long *size)
{
	FILE *f = fopen(name, "rb");
	unsigned char *buf;
	long n;

	if (f == NULL)
		return NULL;
	if (fseek(f, 0, SEEK_END) != 0 || (n = ftell(f)) < 0 || fseek(f, 0, SEEK_SET) != 0) {
		fclose(f);
		return NULL;
	}
	buf = (unsigned char *)malloc(n > 0 ? (size_t)n : 1);
	if (buf != NULL && fread(buf, 1, (size_t)n, f) != (size_t)n) {
		free(buf);
		buf = NULL;
	}
	fclose(f);
	*size = n;
	return buf;
}

/*
 * Decodes a 24-bit BI_RGB BMP into grey values (0..255), top row first. Returns 0 or an error
 * code; on success *grey is a malloc'd width*height array.
 */
static int load_grey(const char *name, int *width, int *height, int **grey)
{
	long size;
	unsigned char *buf = read_file(name, &size);
	unsigned int off, hdr, bpp, comp;
	long w, h, x, y, stride, need;
	int top_down, *g;

	if (buf == NULL)
		return 2;
	if (size < 26 || buf[0] != 'B' || buf[1] != 'M') {
		free(buf);
		return 3;
	}
	off = get_u32(buf + 10);
	hdr = get_u32(buf + 14);
	if (hdr == 12) {
		w = (long)get_u16(buf + 18);
		h = (long)get_u16(buf + 20);
		bpp = get_u16(buf + 24);
		comp = 0;
	} else if (hdr >= 40 && size >= 54) {
		w = (long)(int)get_u32(buf + 18);
		h = (long)(int)get_u32(buf + 22);
		bpp = get_u16(buf + 28);
		comp = get_u32(buf + 30);
	} else {
		free(buf);
		return 3;
	}
	if (bpp != 24 || comp != 0) {
		free(buf);
		return 4;
	}
	top_down = h < 0;
	if (top_down)
		h = -h;
	if (w <= 0 || h <= 0 || w > MAX_SIDE || h > MAX_SIDE) {
		free(buf);
		return 3;
	}
	stride = (w * 3 + 3) & ~3L;
	need = (long)off + stride * (h - 1) + w * 3;
	if (off < 14 + hdr || need > size) {
		free(buf);
		return 3;
	}
	g = (int *)malloc((size_t)w * (size_t)h * sizeof(int));
	if (g == NULL) {
		free(buf);
		return 5;
	}
	for (y = 0; y < h; y++) {
		const unsigned char *row = buf + off + stride * (top_down ? y : h - 1 - y);
		for (x = 0; x < w; x++) {
			const unsigned char *p = row + x * 3;
			g[y * w + x] = (114 * p[0] + 587 * p[1] + 299 * p[2] + 500) / 1000;
		}
	}
	free(buf);
	*width = (int)w;
	*height = (int)h;
	*grey = g;
	return 0;
}

/* Contrast as a factor around 128 (0 keeps the image, -255 flattens it, 255 nearly binarises). */
static void adjust(int *g, long n, int contrast, int brightness)
{
	double factor = (259.0 * (contrast + 255)) / (255.0 * (259 - contrast));
	long i;

	for (i = 0; i < n; i++) {
		double v = (g[i] - 128) * factor + 128 + brightness;
		g[i] = clamp((int)(v < 0 ? v - 0.5 : v + 0.5), 0, 255);
	}
}

/* Replaces each grey value by 0 (black) or 255 (white); returns 0 or 5 (out of memory). */
static int halftone(int *g, int w, int h, int method, int threshold)
{
	int level = 128 + threshold;
	int x, y;

	if (method == 4) {
		/*
		 * Floyd-Steinberg, errors kept in sixteenths. The threshold shifts the values rather than
		 * the level, since diffused errors would otherwise cancel a shifted level.
		 */
		int *cur = (int *)calloc((size_t)w + 2, sizeof(int));
		int *next = (int *)calloc((size_t)w + 2, sizeof(int));
		if (cur == NULL || next == NULL) {
			free(cur);
			free(next);
			return 5;
		}
		for (y = 0; y < h; y++) {
			int *t;
			for (x = 0; x < w; x++) {
				int v = g[y * w + x] - threshold + cur[x + 1] / 16;
				int out = v < 128 ? 0 : 255;
				int err = v - out;
				g[y * w + x] = out;
				cur[x + 2] += err * 7;
				next[x] += err * 3;
				next[x + 1] += err * 5;
				next[x + 2] += err;
			}
			t = cur;
			cur = next;
			next = t;
			memset(next, 0, ((size_t)w + 2) * sizeof(int));
		}
		free(cur);
		free(next);
		return 0;
	}
	for (y = 0; y < h; y++) {
		for (x = 0; x < w; x++) {
			int t = level;
			if (method == 2)
				t = (2 * bayer3[y % 3][x % 3] + 1) * 128 / 9 + threshold;
			else if (method == 3)
				t = (2 * bayer4[y % 4][x % 4] + 1) * 128 / 16 + threshold;
			g[y * w + x] = g[y * w + x] < t ? 0 : 255;
		}
	}
	return 0;
}

/* Writes black/white values as a bottom-up 24-bit BMP; removes the file if writing fails. */
static int save_bmp(const char *name, const int *g, int w, int h)
{
	unsigned char hdr[54];
	long stride = ((long)w * 3 + 3) & ~3L;
	unsigned char *row = (unsigned char *)calloc((size_t)stride, 1);
	FILE *f;
	int x, y, ok = 1;

	if (row == NULL)
		return 5;
	f = fopen(name, "wb");
	if (f == NULL) {
		free(row);
		return 6;
	}
	memset(hdr, 0, sizeof(hdr));
	hdr[0] = 'B';
	hdr[1] = 'M';
	put_u32(hdr + 2, (unsigned int)(54 + stride * h));
	put_u32(hdr + 10, 54);
	put_u32(hdr + 14, 40);
	put_u32(hdr + 18, (unsigned int)w);
	put_u32(hdr + 22, (unsigned int)h);
	put_u16(hdr + 26, 1);
	put_u16(hdr + 28, 24);
	put_u32(hdr + 34, (unsigned int)(stride * h));
	put_u32(hdr + 38, 2835);
	put_u32(hdr + 42, 2835);
	if (fwrite(hdr, 1, sizeof(hdr), f) != sizeof(hdr))
		ok = 0;
	for (y = h - 1; ok && y >= 0; y--) {
		for (x = 0; x < w; x++)
			memset(row + x * 3, g[y * w + x], 3);
		if (fwrite(row, 1, (size_t)stride, f) != (size_t)stride)
			ok = 0;
	}
	free(row);
	if (fclose(f) != 0)
		ok = 0;
	if (!ok) {
		remove(name);
		return 6;
	}
	return 0;
}

int BmpHalftoneProc(const char *inFile, int method, int contrast, int brightness, int threshold, const char *outFile)
{
	int w, h, rc, *g;

	if (inFile == NULL || outFile == NULL || method < 1 || method > 4)
		return 1;
	rc = load_grey(inFile, &w, &h, &g);
	if (rc != 0)
		return rc;
	contrast = clamp(contrast, -255, 255);
	brightness = clamp(brightness, -255, 255);
	threshold = clamp(threshold, -255, 255);
	adjust(g, (long)w * h, contrast, brightness);
	rc = halftone(g, w, h, method, threshold);
	if (rc == 0)
		rc = save_bmp(outFile, g, w, h);
	free(g);
	return rc;
}
