/*
 * OPosPtr.c - a stand-in for the native printer device library libOPosPtr.so.
 *
 * It plays one receipt-only printer (no journal, no slip) behind the functions that
 * com.rallelia.jna.iface.OPosPtrLibrary declares, and writes what it prints to the file
 * printer-output.txt in the working directory: one line per output call, such as
 *	PrintNormal station=2: Hello\n
 * with control characters escaped (\n, \r, \t, \xHH) and wide text converted to UTF-8.
 *
 * Every exported function except CGetResultCode, CGetResultCodeExtended and CGetCheckHealthText
 * leaves a JavaPOS result code that those two read. Constants are the JavaPOS values.
 */
#include <ctype.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <wchar.h>
#include <wctype.h>

#define OUTPUT_FILE "printer-output.txt"

/* jpos.JposConst */
#define JPOS_S_CLOSED 1
#define JPOS_S_IDLE 2
#define JPOS_E_CLOSED 101
#define JPOS_E_NOTCLAIMED 103
#define JPOS_E_DISABLED 105
#define JPOS_E_ILLEGAL 106
#define JPOS_E_NOEXIST 109
#define JPOS_E_EXTENDED 114
#define JPOS_EFIRMWARE_BAD_FILE 281
#define JPOS_CH_INTERNAL 1
#define JPOS_CH_EXTERNAL 2
#define JPOS_PR_STANDARD 1
#define JPOS_PN_DISABLED 0
#define JPOS_PN_ENABLED 1
#define JPOS_PS_UNKNOWN 2000
#define JPOS_PS_ONLINE 2001
#define JPOS_CFV_FIRMWARE_OLDER 1
#define JPOS_CFV_FIRMWARE_SAME 2
#define JPOS_CFV_FIRMWARE_NEWER 3
#define JPOS_EL_OUTPUT 1
#define JPOS_ER_RETRY 11
#define JPOS_SUE_POWER_ONLINE 2001
#define JPOS_SUE_UF_PROGRESS 2100
#define JPOS_SUE_UF_COMPLETE 2200
#define JPOS_FOREVER (-1)

/* jpos.POSPrinterConst */
#define PTR_S_RECEIPT 2
#define PTR_CS_UNICODE 997
#define PTR_EL_NONE 1
#define PTR_EL_RECOVERABLE 2
#define PTR_MM_DOTS 1
#define PTR_MM_METRIC 4
#define PTR_COLOR_PRIMARY 1
#define PTR_CART_UNKNOWN 268435456
#define PTR_CART_OK 0
#define PTR_CN_DISABLED 0
#define PTR_PM_BITMAP 1
#define PTR_PM_BARCODE 2
#define PTR_PD_LEFT_TO_RIGHT 1
#define PTR_PD_TOP_TO_BOTTOM 4
#define PTR_PM_PAGE_MODE 1
#define PTR_PM_PRINT_SAVE 2
#define PTR_PM_NORMAL 3
#define PTR_PM_CANCEL 4
#define PTR_BCS_UPCA 101
#define PTR_BCS_UPCE 102
#define PTR_BCS_EAN8 103
#define PTR_BCS_EAN13 104
#define PTR_BCS_ITF 106
#define PTR_BCS_Codabar 107
#define PTR_BCS_Code39 108
#define PTR_BCS_Code93 109
#define PTR_BCS_Code128 110
#define PTR_BCS_PDF417 201
#define PTR_BCS_QRCODE 204
#define PTR_BMT_BMP 1
#define PTR_BMT_GIF 3
#define PTR_RP_NORMAL 1
#define PTR_RP_RIGHT90 257
#define PTR_RP_LEFT90 258
#define PTR_RP_ROTATE180 259
#define PTR_RP_BARCODE 4096
#define PTR_RP_BITMAP 8192
#define PTR_L_TOP 1
#define PTR_L_BOTTOM 2
#define PTR_TP_TRANSACTION 11
#define PTR_TP_NORMAL 12
#define PTR_MF_TO_TAKEUP 1
#define PTR_MF_TO_CUTTER 2
#define PTR_MF_TO_CURRENT_TOF 4
#define PTR_MF_TO_NEXT_TOF 8
#define PTR_RL_HORIZONTAL 1
#define PTR_SUE_IDLE 1001

/* Facts of this device model */
#define DOTS_PER_MM 8
#define PAGE_HEIGHT 1662	/* page-mode area height in dots */
#define CUTTER_DISTANCE 120	/* dots from the print line to the cutter */
#define LINE_HEIGHT 24
#define NBITMAPS 20
#define NQUEUE 32
#define CHARACTER_SET_LIST "437,850,852,858,860,863,865,866,1252,997,998"
#define ROTATION_LIST "0,R90,L90,180"
#define ALL_MARK_FEEDS (PTR_MF_TO_TAKEUP | PTR_MF_TO_CUTTER | PTR_MF_TO_CURRENT_TOF | PTR_MF_TO_NEXT_TOF)

typedef struct { const wchar_t *key; const wchar_t *value; } XmlMap;
typedef void (*StatusCallback)(long status);
typedef void (*OutputCallback)(long outputID);
typedef long (*ErrorCallback)(long code, long codeExtended, long locus, long response);

typedef struct { char *s; size_t len, cap; } Buf;	/* a growing NUL-terminated text */

enum { OPENED, CLAIMED, ENABLED };	/* how far a call needs the device to be */
enum { ST_LINES, ST_CHARS, ST_CUTS, ST_BARCODES, ST_BITMAPS, NSTATS };
enum { RETRIEVE, RESET, UPDATE };

static const char *const statName[NSTATS] = {
	"ReceiptLinePrintedCount", "ReceiptCharacterPrintedCount", "ReceiptPaperCutCount",
	"BarcodePrintedCount", "BitmapPrintedCount"
};

/* Output held back by page mode or a transaction, with the statistics it adds once printed */
typedef struct { int on; Buf text; long stat[NSTATS]; } Pending;

static long resultCode, resultCodeExtended;
static int opened, claimed, enabled;
static StatusCallback sueCallback;
static OutputCallback oceCallback;
static ErrorCallback eeCallback;

/* The configuration copied by COpen */
static wchar_t *logicalName, **cfgKey, **cfgValue;
static int cfgLen;

/* Device state and properties */
static char *soDescription, *deviceName, *deviceDescription, *firmware;
static long soVersion, recLineChars, recLineCharsMax, recLineSpacing, recLineHeight, recLineWidth;
static long characterSet, mapMode, capMarkFeed, powerNotify, cartridgeNotify, recCartridge;
static long rotateSpecial, rotation, outputID, outputCounter;
static long pageStation, pageDirection, pageX, pageY, pageArea[4];
static long errorLevel = PTR_EL_NONE, errorStation;
static int recLetterQuality, mapCharacterSet, flagWhenIdle, asyncMode, freezeEvents;
static char errorString[256], checkHealthText[64], retBuf[4096];
static char *bitmap[NBITMAPS], *logoTop, *logoBottom;
static Pending page, trans;
static long stats[NSTATS], delta[NSTATS];	/* delta: what the output being made adds */
static struct { int output; long value; } queue[NQUEUE];	/* events held by FreezeEvents */
static int queued;

/* ---- helpers ---- */

static void bput(Buf *b, const char *s, size_t n)
{
	if (b->len + n + 1 > b->cap) {
		b->cap = (b->len + n + 1) * 2;
		b->s = realloc(b->s, b->cap);
	}
	memcpy(b->s + b->len, s, n);
	b->len += n;
	b->s[b->len] = 0;
}

static void bputs(Buf *b, const char *s) { bput(b, s, strlen(s)); }
static void bclear(Buf *b) { free(b->s); b->s = NULL; b->len = b->cap = 0; }

__attribute__((format(printf, 2, 3)))
static void bprintf(Buf *b, const char *fmt, ...)
{
	char tmp[512];
	va_list ap;
	va_start(ap, fmt);
	int n = vsnprintf(tmp, sizeof tmp, fmt, ap);
	va_end(ap);
	bput(b, tmp, n < 0 ? 0 : (size_t)n < sizeof tmp ? (size_t)n : sizeof tmp - 1);
}

/* Appends s with control characters escaped: \n, \r, \t, others \xHH */
static void addEscaped(Buf *b, const char *s)
{
	for (; *s; s++) {
		unsigned char c = *s;
		const char *e = c == '\n' ? "\\n" : c == '\r' ? "\\r" : c == '\t' ? "\\t" : NULL;
		if (e)
			bputs(b, e);
		else if (c < 0x20 || c == 0x7F)
			bprintf(b, "\\x%02X", c);
		else
			bput(b, s, 1);
	}
}

/* UTF-8 copy (malloc'd) of the first n characters of w, all of it when n < 0; "" for NULL */
static char *utf8(const wchar_t *w, long n)
{
	Buf b = { 0 };
	size_t len = w ? wcslen(w) : 0;
	if (n >= 0 && (size_t)n < len)
		len = n;
	bput(&b, "", 0);
	for (size_t i = 0; i < len; i++) {
		unsigned long c = (unsigned long)w[i];
		char u[4];
		int k = c < 0x80 ? 1 : c < 0x800 ? 2 : c < 0x10000 ? 3 : 4;
		if (c > 0x10FFFF || (c >= 0xD800 && c < 0xE000))
			c = 0xFFFD, k = 3;
		u[0] = k == 1 ? c : ((0xFF00 >> k) & 0xFF) | c >> 6 * (k - 1);
		for (int j = 1; j < k; j++)
			u[j] = 0x80 | (c >> 6 * (k - 1 - j) & 0x3F);
		bput(&b, u, k);
	}
	return b.s;
}

static void setStr(char **dst, char *value) { free(*dst); *dst = value; }

/* String results live in one static buffer until the next call */
__attribute__((format(printf, 1, 2)))
static const char *retf(const char *fmt, ...)
{
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(retBuf, sizeof retBuf, fmt, ap);
	va_end(ap);
	return retBuf;
}

static const char *ret(const char *s) { return retf("%s", s ? s : ""); }

static int fileSize(const char *path, long *size)
{
	struct stat st;
	if (stat(path, &st) != 0 || !S_ISREG(st.st_mode))
		return 0;
	*size = (long)st.st_size;
	return 1;
}

/* ---- result codes and checks: each returns 1 if the call may go on ---- */

static int fail(long code)
{
	resultCode = code;
	resultCodeExtended = 0;
	return 0;
}

/* Sets the result code for a call needing the device open, claimed or enabled */
static int need(int level)
{
	if (!opened)
		return fail(JPOS_E_CLOSED);
	if (level >= CLAIMED && !claimed)
		return fail(JPOS_E_NOTCLAIMED);
	if (level >= ENABLED && !enabled)
		return fail(JPOS_E_DISABLED);
	fail(0);
	return 1;
}

static int check(int ok) { return ok ? 1 : fail(JPOS_E_ILLEGAL); }
static int receipt(long station) { return check(station == PTR_S_RECEIPT); }
/* UTF-8 copy of a text argument, or NULL (result ILLEGAL) when it is missing */
static char *arg(const wchar_t *w, long n) { return check(w != NULL) ? utf8(w, n) : NULL; }

/* ---- configuration ---- */

static const wchar_t *cfg(const wchar_t *key)
{
	for (int i = 0; i < cfgLen; i++)
		if (cfgKey[i] && !wcscmp(cfgKey[i], key))
			return cfgValue[i];
	return NULL;
}

static long cfgNum(const wchar_t *key) { return cfg(key) ? wcstol(cfg(key), NULL, 10) : 0; }
static int cfgIs(const wchar_t *key, const wchar_t *value) { return cfg(key) && !wcscasecmp(cfg(key), value); }
static char *cfgStr(const wchar_t *key) { return utf8(cfg(key), -1); }

static void freeConfig(void)
{
	for (int i = 0; i < cfgLen; i++) {
		free(cfgKey[i]);
		free(cfgValue[i]);
	}
	free(cfgKey);
	free(cfgValue);
	free(logicalName);
	cfgKey = cfgValue = NULL;
	logicalName = NULL;
	cfgLen = 0;
}

/* "<a> <b><c>", without the space when a or b+c is missing */
static char *joined(const char *a, const char *b, const char *c)
{
	Buf buf = { 0 };
	bprintf(&buf, "%s%s%s%s", a, *a && (*b || *c) ? " " : "", b, c);
	return buf.s;
}

/* Sets every property from the configuration and the device's facts */
static void configure(void)
{
	static const wchar_t *const mapModes[] = { L"PTR_MM_DOTS", L"PTR_MM_TWIPS", L"PTR_MM_ENGLISH", L"PTR_MM_METRIC" };
	const wchar_t *v;
	wchar_t *end;
	char *model = cfgStr(L"Model"), *ioType = cfgStr(L"IOType"), *ioPort = cfgStr(L"IOPort");
	char *product = cfgStr(L"productDescription");
	long major = 0, minor = 0, build = 0;

	recLineChars = recLineCharsMax = cfgNum(L"OptionRecLineChars");
	recLineSpacing = cfgNum(L"OptionRecLineSpacing");
	recLineHeight = LINE_HEIGHT;
	recLineWidth = cfgNum(L"OptionLineWidth") - cfgNum(L"OptionLeftMargin") - cfgNum(L"OptionRightMargin");
	recLineWidth = recLineWidth > 0 ? recLineWidth * DOTS_PER_MM : 0;
	characterSet = cfgNum(L"OptionDefaultCharacterSet");
	recLetterQuality = cfgIs(L"OptionDefaultRecLetterQuality", L"true");
	mapMode = 0;
	for (int i = 0; i < 4; i++)
		if (cfgIs(L"MapMode", mapModes[i]))
			mapMode = PTR_MM_DOTS + i;
	capMarkFeed = cfgIs(L"MarkFeed", L"true") ? ALL_MARK_FEEDS : 0;
	if ((v = cfg(L"jposVersion"))) {
		major = wcstol(v, &end, 10);
		if (*end == L'.')
			minor = wcstol(end + 1, NULL, 10);
	}
	if ((v = cfg(L"Version"))) {
		while (*v && !iswdigit(*v))
			v++;
		build = wcstol(v, NULL, 10);
	}
	soVersion = major * 1000000 + minor * 1000 + build;
	setStr(&soDescription, cfgStr(L"Description"));
	setStr(&deviceName, joined(model, ioType, ioPort));
	setStr(&deviceDescription, joined(product, model, ""));
	setStr(&firmware, cfgStr(L"Version"));
	free(model);
	free(ioType);
	free(ioPort);
	free(product);

	mapCharacterSet = flagWhenIdle = asyncMode = freezeEvents = 0;
	powerNotify = JPOS_PN_DISABLED;
	cartridgeNotify = PTR_CN_DISABLED;
	recCartridge = PTR_COLOR_PRIMARY;
	rotateSpecial = rotation = PTR_RP_NORMAL;
	outputID = outputCounter = 0;
	pageStation = PTR_S_RECEIPT;
	pageDirection = PTR_PD_LEFT_TO_RIGHT;
	pageX = pageY = 0;
	memset(pageArea, 0, sizeof pageArea);
	errorLevel = PTR_EL_NONE;
	errorStation = 0;
	errorString[0] = checkHealthText[0] = 0;
}

/* ---- events ---- */

/* Calls the status (output 0) or output-complete (output 1) callback, or queues it while frozen */
static void fire(int output, long value)
{
	long code = resultCode, extended = resultCodeExtended;
	if (freezeEvents) {
		if (queued < NQUEUE) {
			queue[queued].output = output;
			queue[queued++].value = value;
		}
		return;
	}
	if (output && oceCallback)
		oceCallback(value);
	else if (!output && sueCallback)
		sueCallback(value);
	resultCode = code;	/* the application may have called back into the library */
	resultCodeExtended = extended;
}

/* ---- printer output ---- */

static void writeFile(const char *text)
{
	FILE *f;
	if (*text && (f = fopen(OUTPUT_FILE, "a"))) {
		fputs(text, f);
		fclose(f);
	}
}

/* Hands text and its statistics on to dst, or to the file and the counters when dst is NULL */
static void pass(Pending *dst, const char *text, long *st)
{
	long *to = dst ? dst->stat : stats;
	for (int i = 0; i < NSTATS; i++) {
		to[i] += st[i];
		st[i] = 0;
	}
	if (dst)
		bputs(&dst->text, text);
	else
		writeFile(text);
}

/* Where output goes now: the page, the transaction, or straight out */
static Pending *target(void) { return page.on ? &page : trans.on ? &trans : NULL; }
/* Sends the lines in b (each ending in a newline) with the counts in delta, and frees b */
static void put(Pending *dst, Buf *b) { pass(dst, b->s ? b->s : "", delta); bclear(b); }
static void discard(Pending *p) { bclear(&p->text); memset(p->stat, 0, sizeof p->stat); }

/* Prints what p holds, into the transaction if p is the page and a transaction is on */
static void flush(Pending *p, int keep)
{
	long st[NSTATS];
	memcpy(st, p->stat, sizeof st);
	pass(p == &page && trans.on ? &trans : NULL, p->text.s ? p->text.s : "", st);
	if (!keep)
		discard(p);
}

/* Starts an output call's work: in async mode it takes an OutputID */
static void startWork(void) { outputID = asyncMode ? ++outputCounter : outputID; }

/* Ends the work with code rc: in sync mode rc is the result; in async mode a failure becomes an
 * error event (and a line in the file), success an output-complete event, and the result is 0 */
static void endWork(long rc, const char *why)
{
	long response = JPOS_ER_RETRY;
	Buf b = { 0 };
	if (!asyncMode) {
		fail(rc);
		return;
	}
	if (!rc) {
		fire(1, outputID);
		fail(0);
		return;
	}
	errorLevel = PTR_EL_RECOVERABLE;
	errorStation = PTR_S_RECEIPT;
	snprintf(errorString, sizeof errorString, "%s", why);
	if (eeCallback)
		response = eeCallback(rc, 0, JPOS_EL_OUTPUT, JPOS_ER_RETRY);
	bprintf(&b, "Error %ld response %ld\n", rc, response);
	put(NULL, &b);
	fail(0);
}

/* The work of an output that cannot fail once its arguments passed: prints b, counting stat */
static void output(Buf *b, int stat)
{
	startWork();
	if (stat < NSTATS)
		delta[stat]++;
	put(target(), b);
	endWork(0, NULL);
}

/* Reads the escape sequence after ESC '|' at p: digits, lower-case letters, then a capital.
 * Returns its length (0 if malformed), the number (-1 if none) and the letters in code[5]. */
static size_t escBody(const char *p, long *num, char *code)
{
	size_t i = 0, k = 0;
	code[0] = 0;
	*num = isdigit((unsigned char)*p) ? strtol(p, NULL, 10) : -1;
	while (isdigit((unsigned char)p[i]))
		i++;
	while (islower((unsigned char)p[i]) && k < 3)
		code[k++] = p[i++];
	if (!isupper((unsigned char)p[i]))
		return 0;
	code[k++] = p[i++];
	code[k] = 0;
	return i;
}

/* Prints "<head> station=<n>: <s escaped>", counting its lines and characters, then a line for
 * each stored bitmap (ESC|nB) and logo (ESC|tL, ESC|bL) that s calls up */
static void printText(const char *head, long station, const char *s, int immediate)
{
	Buf b = { 0 }, extra = { 0 };
	bprintf(&b, "%s station=%ld: ", head, station);
	addEscaped(&b, s);
	bputs(&b, "\n");
	for (const char *p = s; *p;) {
		unsigned char c = *p;
		long num;
		char code[5];
		size_t n;
		if (c == 0x1B && p[1] == '|' && (n = escBody(p + 2, &num, code))) {
			const char *logo = !strcmp(code, "tL") ? logoTop : !strcmp(code, "bL") ? logoBottom : NULL;
			if (!strcmp(code, "B") && num >= 1 && num <= NBITMAPS && bitmap[num - 1]) {
				bprintf(&extra, "Bitmap %ld: %s\n", num, bitmap[num - 1]);
				delta[ST_BITMAPS]++;
			} else if (logo) {
				bprintf(&extra, "Logo %s: ", code[0] == 't' ? "top" : "bottom");
				addEscaped(&extra, logo);
				bputs(&extra, "\n");
			} else if (!strcmp(code, "P") || !strcmp(code, "fP")) {
				delta[ST_CUTS]++;
			}
			p += 2 + n;
			continue;
		}
		if (c == '\n')
			delta[ST_LINES]++;
		else if (c >= 0x20 && c != 0x7F && (c & 0xC0) != 0x80)
			delta[ST_CHARS]++;
		p++;
	}
	if (extra.s)
		bputs(&b, extra.s);
	bclear(&extra);
	if (immediate)
		put(NULL, &b);
	else
		output(&b, NSTATS);
}

/* ---- statistics ---- */

/* Index of the statistic named by p[0..n), NSTATS for "U_" or "M_" (all), -1 if unknown */
static int statIndex(const char *p, size_t n)
{
	for (; n && *p == ' '; n--)
		p++;
	while (n && p[n - 1] == ' ')
		n--;
	if (n == 2 && (!memcmp(p, "U_", 2) || !memcmp(p, "M_", 2)))
		return NSTATS;
	for (int i = 0; i < NSTATS; i++)
		if (strlen(statName[i]) == n && !memcmp(statName[i], p, n))
			return i;
	return -1;
}

static void statDo(int op, int i, long value, Buf *xml)
{
	if (op == RETRIEVE)
		bprintf(xml, "<Parameter><Name>%s</Name><Value>%ld</Value></Parameter>", statName[i], stats[i]);
	else
		stats[i] = op == UPDATE ? value : 0;
}

/* Applies op to each statistic in the comma-separated list s ("name=value" items for UPDATE);
 * a blank list, "U_" or "M_" means all. Applies nothing unless all of it is valid. */
static long statList(const char *s, int op, Buf *xml)
{
	if (!s[strspn(s, " ")]) {
		if (op == UPDATE)
			return JPOS_E_ILLEGAL;
		s = "U_";
	}
	for (int apply = 0; apply < 2; apply++) {
		for (const char *p = s; p; p = strchr(p, ',') ? strchr(p, ',') + 1 : NULL) {
			size_t n = strcspn(p, ",=");
			const char *v = p + n + 1;
			char *end = (char *)v;
			long value = op == UPDATE && p[n] == '=' ? strtol(v, &end, 10) : 0;
			int k = statIndex(p, n);
			if (k < 0 || (op == UPDATE) != (p[n] == '='))
				return JPOS_E_ILLEGAL;
			if (op == UPDATE && (end == v || value < 0 || (end[strspn(end, " ")] && end[strspn(end, " ")] != ',')))
				return JPOS_E_ILLEGAL;
			for (int m = k == NSTATS ? 0 : k; apply && m < (k == NSTATS ? NSTATS : k + 1); m++)
				statDo(op, m, value, xml);
		}
	}
	return 0;
}

/* Reset and update take the list as a wide string */
static void statWide(const wchar_t *list, int op)
{
	char *s;
	if (!need(ENABLED) || !(s = arg(list, -1)))
		return;
	fail(statList(s, op, NULL));
	free(s);
}

/* ---- firmware ---- */

/* Parses a dot-separated numeric version (a leading 'V' allowed) into v[4]; the number of parts */
static int parseVersion(const char *s, long v[4])
{
	int n = 0;
	char *end;
	memset(v, 0, 4 * sizeof *v);
	s += strspn(s, " \t");
	if (*s == 'V' || *s == 'v')
		s++;
	while (n < 4 && isdigit((unsigned char)*s)) {
		v[n++] = strtol(s, &end, 10);
		s = *end == '.' ? end + 1 : "";
	}
	return n;
}

/* Reads the version on the first line of a firmware file, or sets the result code */
static int firmwareFile(const wchar_t *fileName, char *version, size_t size)
{
	char *path;
	FILE *f;
	long v[4];
	if (!need(ENABLED) || !(path = arg(fileName, -1)))
		return 0;
	f = fopen(path, "r");
	free(path);
	if (!f)
		return fail(JPOS_E_NOEXIST);
	if (!fgets(version, size, f))
		version[0] = 0;
	fclose(f);
	version[strcspn(version, "\r\n")] = 0;
	if (parseVersion(version, v))
		return 1;
	fail(JPOS_E_EXTENDED);
	resultCodeExtended = JPOS_EFIRMWARE_BAD_FILE;
	return 0;
}

/* ---- exported functions ---- */

#define GET_LONG(name, expr) long name(void) { return need(OPENED) ? (long)(expr) : 0; }
#define GET_BOOL(name, expr) int name(void) { return need(OPENED) ? !!(expr) : 0; }
#define GET_STR(name, expr) const char *name(void) { return need(OPENED) ? (expr) : ret(""); }
#define SET_BOOL(name, var) void name(int value) { if (need(OPENED)) var = !!value; }
/* Stores value in var if ok holds, else the result is ILLEGAL */
#define SET_IF(name, var, ok) void name(long value) { if (need(OPENED) && check(ok)) var = value; }
/* Setters for the absent journal and slip */
#define SET_NONE(name, type) void name(type value) { if (need(OPENED)) fail(JPOS_E_ILLEGAL); }
#define YES(name) GET_BOOL(name, 1)
#define NO(name) GET_BOOL(name, 0)
#define ZERO(name) GET_LONG(name, 0)
#define EMPTY(name) GET_STR(name, ret(""))

long CGetResultCode(void) { return resultCode; }
long CGetResultCodeExtended(void) { return resultCodeExtended; }
const char *CGetCheckHealthText(void) { return ret(checkHealthText); }
long CGetState(void) { fail(0); return opened ? JPOS_S_IDLE : JPOS_S_CLOSED; }
void CSueWithCallback(StatusCallback callback) { sueCallback = callback; fail(0); }
void COceWithCallback(OutputCallback callback) { oceCallback = callback; fail(0); }
void CEeWithCallback(ErrorCallback callback) { eeCallback = callback; fail(0); }

void COpen(const wchar_t *name, const XmlMap *maps, int len)
{
	if (!check(!opened))
		return;
	freeConfig();
	logicalName = wcsdup(name ? name : L"");
	cfgLen = maps && len > 0 ? len : 0;
	cfgKey = calloc(cfgLen + 1, sizeof *cfgKey);
	cfgValue = calloc(cfgLen + 1, sizeof *cfgValue);
	for (int i = 0; i < cfgLen; i++) {
		cfgKey[i] = maps[i].key ? wcsdup(maps[i].key) : NULL;
		cfgValue[i] = maps[i].value ? wcsdup(maps[i].value) : NULL;
	}
	configure();
	opened = 1;
	fail(0);
}

void CClose(void)
{
	if (!need(OPENED))
		return;
	opened = claimed = enabled = 0;
	page.on = trans.on = queued = 0;
	discard(&page);
	discard(&trans);
	for (int i = 0; i < NBITMAPS; i++)
		setStr(&bitmap[i], NULL);
	setStr(&logoTop, NULL);
	setStr(&logoBottom, NULL);
}

void CReleaseResource(void) { freeConfig(); fail(0); }

void CClaimDevice(long timeout)
{
	if (need(OPENED) && check(timeout >= JPOS_FOREVER))
		claimed = 1;
}

void CReleaseDevice(void)
{
	if (need(CLAIMED))
		claimed = enabled = 0;
}

void CSetDeviceEnabled(int enable)
{
	if (!need(CLAIMED))
		return;
	if (enable && !enabled) {
		enabled = 1;
		if (powerNotify == JPOS_PN_ENABLED)
			fire(0, JPOS_SUE_POWER_ONLINE);
		if (flagWhenIdle) {
			flagWhenIdle = 0;
			fire(0, PTR_SUE_IDLE);
		}
	}
	enabled = !!enable;
}

void CSetFreezeEvents(int freeze)
{
	int n = queued;
	if (!need(OPENED))
		return;
	freezeEvents = !!freeze;
	if (freezeEvents)
		return;
	queued = 0;
	for (int i = 0; i < n; i++)
		fire(queue[i].output, queue[i].value);
}

void CSetFlagWhenIdle(int flag)
{
	if (!need(OPENED))
		return;
	flagWhenIdle = flag && !enabled;
	if (flag && enabled)
		fire(0, PTR_SUE_IDLE);	/* the device is always idle between calls */
}

void CCheckHealth(long level)
{
	Buf b = { 0 };
	if (!need(ENABLED) || !check(level == JPOS_CH_INTERNAL || level == JPOS_CH_EXTERNAL))
		return;
	if (level == JPOS_CH_EXTERNAL) {
		bprintf(&b, "CheckHealth level=%ld: Test print %s\n", level, deviceName);
		put(NULL, &b);
	}
	snprintf(checkHealthText, sizeof checkHealthText, "%s HCheck: Successful",
			level == JPOS_CH_INTERNAL ? "Internal" : "External");
}

void CDirectIO(long command, long *pDatas, unsigned char *bytes, long len)
{
	Buf b = { 0 };
	if (!need(ENABLED) || !check(len == 0 || (len > 0 && bytes)))
		return;
	bprintf(&b, "DirectIO command=%ld:", command);
	for (long i = 0; i < len; i++)
		bprintf(&b, " %02X", bytes[i]);
	bputs(&b, "\n");
	put(target(), &b);
}

GET_BOOL(CGetClaimed, claimed)
GET_BOOL(CGetDeviceEnabled, enabled)
GET_BOOL(CGetFreezeEvents, freezeEvents)
GET_BOOL(CGetAsyncMode, asyncMode)
GET_BOOL(CGetFlagWhenIdle, flagWhenIdle)
GET_BOOL(CGetMapCharacterSet, mapCharacterSet)
GET_STR(CGetServiceObjectDescription, ret(soDescription))
GET_LONG(CGetServiceObjectVersion, soVersion)
GET_STR(CGetDeviceDescription, ret(deviceDescription))
GET_STR(CGetDeviceName, ret(deviceName))
GET_LONG(CGetOutputID, outputID)
GET_LONG(CGetErrorLevel, errorLevel)
GET_LONG(CGetErrorStation, errorStation)
GET_STR(CGetErrorString, ret(errorString))
SET_BOOL(CSetAsyncMode, asyncMode)
SET_BOOL(CSetMapCharacterSet, mapCharacterSet)

/* Capabilities: facts of this device model */
YES(CGetCapCompareFirmwareVersion) YES(CGetCapUpdateFirmware) YES(CGetCapMapCharacterSet)
YES(CGetCapStatisticsReporting) YES(CGetCapUpdateStatistics) YES(CGetCapTransaction) YES(CGetCapCoverSensor)
NO(CGetCapConcurrentPageMode) NO(CGetCapConcurrentJrnRec) NO(CGetCapConcurrentJrnSlp) NO(CGetCapConcurrentRecSlp)
GET_LONG(CGetCapCharacterSet, PTR_CS_UNICODE)
GET_LONG(CGetCapPowerReporting, JPOS_PR_STANDARD)
YES(CGetCapRecPresent) YES(CGetCapRecPageMode) YES(CGetCapRecBarCode) YES(CGetCapRecBitmap) YES(CGetCapRecBold)
YES(CGetCapRecDhigh) YES(CGetCapRecDwide) YES(CGetCapRecDwideDhigh) YES(CGetCapRecUnderline)
YES(CGetCapRecEmptySensor) YES(CGetCapRecNearEndSensor) YES(CGetCapRecPapercut)
YES(CGetCapRecLeft90) YES(CGetCapRecRight90) YES(CGetCapRecRotate180)
NO(CGetCapRec2Color) NO(CGetCapRecItalic) NO(CGetCapRecStamp) ZERO(CGetCapRecCartridgeSensor)
GET_LONG(CGetCapRecColor, PTR_COLOR_PRIMARY)
GET_LONG(CGetCapRecMarkFeed, capMarkFeed)
GET_LONG(CGetCapRecRuledLine, PTR_RL_HORIZONTAL)
NO(CGetCapJrnPresent) NO(CGetCapJrn2Color) NO(CGetCapJrnBold) NO(CGetCapJrnDhigh) NO(CGetCapJrnDwide)
NO(CGetCapJrnDwideDhigh) NO(CGetCapJrnEmptySensor) NO(CGetCapJrnItalic) NO(CGetCapJrnNearEndSensor)
NO(CGetCapJrnUnderline) ZERO(CGetCapJrnCartridgeSensor) ZERO(CGetCapJrnColor)
NO(CGetCapSlpPresent) NO(CGetCapSlpPageMode) NO(CGetCapSlp2Color) NO(CGetCapSlpBarCode) NO(CGetCapSlpBitmap)
NO(CGetCapSlpBold) NO(CGetCapSlpDhigh) NO(CGetCapSlpDwide) NO(CGetCapSlpDwideDhigh) NO(CGetCapSlpEmptySensor)
NO(CGetCapSlpFullslip) NO(CGetCapSlpItalic) NO(CGetCapSlpLeft90) NO(CGetCapSlpNearEndSensor) NO(CGetCapSlpRight90)
NO(CGetCapSlpRotate180) NO(CGetCapSlpUnderline) NO(CGetCapSlpBothSidesPrint)
ZERO(CGetCapSlpCartridgeSensor) ZERO(CGetCapSlpColor) ZERO(CGetCapSlpRuledLine)

/* The absent journal and slip */
NO(CGetJrnEmpty) NO(CGetJrnNearEnd) NO(CGetJrnLetterQuality) EMPTY(CGetJrnLineCharsList)
ZERO(CGetJrnLineChars) ZERO(CGetJrnLineHeight) ZERO(CGetJrnLineSpacing) ZERO(CGetJrnLineWidth)
ZERO(CGetJrnCartridgeState) ZERO(CGetJrnCurrentCartridge)
NO(CGetSlpEmpty) NO(CGetSlpNearEnd) NO(CGetSlpLetterQuality) EMPTY(CGetSlpLineCharsList)
ZERO(CGetSlpLineChars) ZERO(CGetSlpLineHeight) ZERO(CGetSlpLineSpacing) ZERO(CGetSlpLineWidth)
ZERO(CGetSlpLinesNearEndToEnd) ZERO(CGetSlpMaxLines) ZERO(CGetSlpSidewaysMaxChars) ZERO(CGetSlpSidewaysMaxLines)
ZERO(CGetSlpCartridgeState) ZERO(CGetSlpCurrentCartridge) ZERO(CGetSlpPrintSide)
EMPTY(CGetSlpBarCodeRotationList) EMPTY(CGetSlpBitmapRotationList)
SET_NONE(CSetJrnLetterQuality, int) SET_NONE(CSetJrnLineChars, long) SET_NONE(CSetJrnLineHeight, long)
SET_NONE(CSetJrnLineSpacing, long) SET_NONE(CSetJrnCurrentCartridge, long)
SET_NONE(CSetSlpLetterQuality, int) SET_NONE(CSetSlpLineChars, long) SET_NONE(CSetSlpLineHeight, long)
SET_NONE(CSetSlpLineSpacing, long) SET_NONE(CSetSlpCurrentCartridge, long)

static void slipMethod(void) { if (need(ENABLED)) fail(JPOS_E_ILLEGAL); }

void CBeginInsertion(long timeout) { slipMethod(); }
void CEndInsertion(void) { slipMethod(); }
void CBeginRemoval(long timeout) { slipMethod(); }
void CEndRemoval(void) { slipMethod(); }
void CChangePrintSide(long side) { slipMethod(); }

/* Receipt properties */
static int validRotation(long v) { return v == PTR_RP_NORMAL || v == PTR_RP_RIGHT90 || v == PTR_RP_LEFT90 || v == PTR_RP_ROTATE180; }

static int knownCharacterSet(long value)
{
	char code[24];
	snprintf(code, sizeof code, ",%ld,", value);
	return strstr("," CHARACTER_SET_LIST ",", code) != NULL;
}

GET_LONG(CGetCharacterSet, characterSet)
GET_STR(CGetCharacterSetList, ret(CHARACTER_SET_LIST))
EMPTY(CGetFontTypefaceList)
GET_LONG(CGetMapMode, mapMode)
NO(CGetCoverOpen) NO(CGetRecEmpty) NO(CGetRecNearEnd)
GET_BOOL(CGetRecLetterQuality, recLetterQuality)
GET_LONG(CGetRecLineChars, recLineChars)
GET_STR(CGetRecLineCharsList, recLineCharsMax > 0 ? retf("%ld,%ld", recLineCharsMax, recLineCharsMax * 4 / 3) : ret(""))
GET_LONG(CGetRecLineHeight, recLineHeight)
GET_LONG(CGetRecLineSpacing, recLineSpacing)
GET_LONG(CGetRecLineWidth, recLineWidth)
GET_LONG(CGetRecLinesToPaperCut, recLineSpacing > 0 ? (CUTTER_DISTANCE + recLineSpacing - 1) / recLineSpacing : 0)
GET_LONG(CGetRecSidewaysMaxLines, recLineSpacing > 0 ? recLineWidth / recLineSpacing : 0)
GET_LONG(CGetRecSidewaysMaxChars, PAGE_HEIGHT / (recLineHeight / 2 > 0 ? recLineHeight / 2 : 1))
GET_STR(CGetRecBarCodeRotationList, ret(ROTATION_LIST))
GET_STR(CGetRecBitmapRotationList, ret(ROTATION_LIST))
GET_LONG(CGetRotateSpecial, rotateSpecial)
GET_LONG(CGetCartridgeNotify, cartridgeNotify)
GET_LONG(CGetRecCartridgeState, enabled ? PTR_CART_OK : PTR_CART_UNKNOWN)
GET_LONG(CGetRecCurrentCartridge, recCartridge)
GET_LONG(CGetPowerNotify, powerNotify)
GET_LONG(CGetPowerState, enabled && powerNotify == JPOS_PN_ENABLED ? JPOS_PS_ONLINE : JPOS_PS_UNKNOWN)
SET_BOOL(CSetRecLetterQuality, recLetterQuality)
SET_IF(CSetRecLineChars, recLineChars, value > 0)
SET_IF(CSetRecLineHeight, recLineHeight, value > 0)
SET_IF(CSetRecLineSpacing, recLineSpacing, value > 0)
SET_IF(CSetCharacterSet, characterSet, knownCharacterSet(value))
SET_IF(CSetMapMode, mapMode, value >= PTR_MM_DOTS && value <= PTR_MM_METRIC)
SET_IF(CSetPowerNotify, powerNotify, !enabled && (value == JPOS_PN_DISABLED || value == JPOS_PN_ENABLED))
SET_IF(CSetCartridgeNotify, cartridgeNotify, value == PTR_CN_DISABLED)	/* no cartridge sensors */
SET_IF(CSetRecCurrentCartridge, recCartridge, value == PTR_COLOR_PRIMARY)
SET_IF(CSetRotateSpecial, rotateSpecial, validRotation(value))

/* Page mode */
GET_LONG(CGetPageModeDescriptor, PTR_PM_BITMAP | PTR_PM_BARCODE)
GET_STR(CGetPageModeArea, retf("%ld,%d", recLineWidth, PAGE_HEIGHT))
GET_STR(CGetPageModePrintArea, retf("%ld,%ld,%ld,%ld", pageArea[0], pageArea[1], pageArea[2], pageArea[3]))
GET_LONG(CGetPageModePrintDirection, pageDirection)
GET_LONG(CGetPageModeStation, pageStation)
GET_LONG(CGetPageModeHorizontalPosition, pageX)
GET_LONG(CGetPageModeVerticalPosition, pageY)
SET_IF(CSetPageModeHorizontalPosition, pageX, value >= 0)
SET_IF(CSetPageModeVerticalPosition, pageY, value >= 0)
SET_IF(CSetPageModeStation, pageStation, value == PTR_S_RECEIPT)
SET_IF(CSetPageModePrintDirection, pageDirection, value >= PTR_PD_LEFT_TO_RIGHT && value <= PTR_PD_TOP_TO_BOTTOM)

void CSetPageModePrintArea(const wchar_t *area)
{
	char *s;
	long v[4];
	int end = -1;
	if (!need(OPENED) || !(s = arg(area, -1)))
		return;
	if (check(sscanf(s, "%ld,%ld,%ld,%ld%n", &v[0], &v[1], &v[2], &v[3], &end) == 4 && s[end] == 0
			&& v[0] >= 0 && v[1] >= 0 && v[2] >= 0 && v[3] >= 0
			&& v[0] + v[2] <= recLineWidth && v[1] + v[3] <= PAGE_HEIGHT))
		memcpy(pageArea, v, sizeof v);
	free(s);
}

void CPageModePrint(long control)
{
	if (!need(ENABLED))
		return;
	if (control == PTR_PM_PAGE_MODE && !page.on) {
		discard(&page);
		page.on = 1;
	} else if (control == PTR_PM_PRINT_SAVE && page.on) {
		flush(&page, 1);
	} else if (control == PTR_PM_NORMAL && page.on) {
		page.on = 0;
		flush(&page, 0);
	} else if (control == PTR_PM_CANCEL && page.on) {
		page.on = 0;
		discard(&page);
	} else {
		fail(JPOS_E_ILLEGAL);
	}
}

void CClearPrintArea(void)
{
	if (need(ENABLED) && check(page.on))
		discard(&page);
}

/* Output */
void CTransactionPrint(long station, long control)
{
	if (!need(ENABLED) || !receipt(station))
		return;
	if (control == PTR_TP_TRANSACTION && !trans.on) {
		discard(&trans);
		trans.on = 1;
	} else if (control == PTR_TP_NORMAL && trans.on) {
		startWork();
		trans.on = 0;
		flush(&trans, 0);
		endWork(0, NULL);
	} else {
		fail(JPOS_E_ILLEGAL);
	}
}

void CClearOutput(void)
{
	if (!need(ENABLED))
		return;
	discard(&page);
	discard(&trans);
}

/* PrintNormal, PrintImmediate and PrintTwoNormal (which prints data1, then data2) */
static void printCall(const char *name, long station, const wchar_t *data1, long len1,
		const wchar_t *data2, long len2, int immediate)
{
	char *s1 = NULL, *s2 = NULL;
	Buf both = { 0 };
	if (need(ENABLED) && receipt(station) && (s1 = arg(data1, len1)) && (s2 = arg(data2, len2))) {
		bprintf(&both, "%s%s", s1, s2);
		printText(name, station, both.s, immediate);
		bclear(&both);
	}
	free(s1);
	free(s2);
}

void CPrintNormal(long station, const wchar_t *data, long len) { printCall("PrintNormal", station, data, len, L"", 0, 0); }
void CPrintImmediate(long station, const wchar_t *data, long len) { printCall("PrintImmediate", station, data, len, L"", 0, 1); }
void CPrintTwoNormal(long station, const wchar_t *data1, const wchar_t *data2, long len1, long len2)
{
	printCall("PrintTwoNormal", station, data1, len1, data2, len2, 0);
}

void CPrintBarCode(long station, const wchar_t *data, long symbology, long height, long width,
		long alignment, long textPosition, long len)
{
	static const long known[] = { PTR_BCS_UPCA, PTR_BCS_UPCE, PTR_BCS_EAN8, PTR_BCS_EAN13, PTR_BCS_ITF,
		PTR_BCS_Codabar, PTR_BCS_Code39, PTR_BCS_Code93, PTR_BCS_Code128, PTR_BCS_PDF417, PTR_BCS_QRCODE };
	int ok = 0, numeric = symbology <= PTR_BCS_ITF;
	char *s;
	Buf b = { 0 };
	if (!need(ENABLED) || !receipt(station) || !(s = arg(data, len)))
		return;
	for (size_t i = 0; i < sizeof known / sizeof *known; i++)
		ok |= symbology == known[i];
	ok = ok && *s;
	for (const char *p = s; ok && numeric && *p; p++)
		ok = isdigit((unsigned char)*p) != 0;
	if (check(ok)) {
		bprintf(&b, "PrintBarCode station=%ld symbology=%ld height=%ld width=%ld alignment=%ld textPosition=%ld: ",
				station, symbology, height, width, alignment, textPosition);
		addEscaped(&b, s);
		bputs(&b, "\n");
		output(&b, ST_BARCODES);
	}
	free(s);
}

void CPrintBitmap(long station, const wchar_t *fileName, long width, long alignment)
{
	char *path;
	long size;
	Buf b = { 0 };
	if (!need(ENABLED) || !receipt(station) || !(path = arg(fileName, -1)))
		return;
	startWork();
	if (fileSize(path, &size)) {	/* checked as the work is done, so async mode reports it as an event */
		bprintf(&b, "PrintBitmap station=%ld width=%ld alignment=%ld: ", station, width, alignment);
		addEscaped(&b, path);
		bprintf(&b, " (%ld bytes)\n", size);
		delta[ST_BITMAPS]++;
		put(target(), &b);
		endWork(0, NULL);
	} else {
		bprintf(&b, "Bitmap file not found: %s", path);
		endWork(JPOS_E_NOEXIST, b.s);
		bclear(&b);
	}
	free(path);
}

void CPrintMemoryBitmap(long station, unsigned char *data, long type, long width, long alignment, long len)
{
	Buf b = { 0 };
	if (!need(ENABLED) || !receipt(station) || !check(data && len > 0 && type >= PTR_BMT_BMP && type <= PTR_BMT_GIF)
			|| !check(type != PTR_BMT_BMP || (len >= 2 && data[0] == 'B' && data[1] == 'M')))
		return;
	bprintf(&b, "PrintMemoryBitmap station=%ld type=%ld width=%ld alignment=%ld: %ld bytes\n",
			station, type, width, alignment, len);
	output(&b, ST_BITMAPS);
}

void CSetBitmap(long number, long station, const wchar_t *fileName, long width, long alignment)
{
	char *path;
	long size;
	if (!need(ENABLED) || !receipt(station) || !check(number >= 1 && number <= NBITMAPS)
			|| !(path = arg(fileName, -1)))
		return;
	if (!*path) {	/* an empty name unsets the bitmap */
		free(path);
		path = NULL;
	} else if (!fileSize(path, &size)) {
		fail(JPOS_E_NOEXIST);
		free(path);
		return;
	}
	setStr(&bitmap[number - 1], path);
}

void CSetLogo(long location, const wchar_t *data, long len)
{
	char *s;
	if (need(ENABLED) && check(location == PTR_L_TOP || location == PTR_L_BOTTOM) && (s = arg(data, len)))
		setStr(location == PTR_L_TOP ? &logoTop : &logoBottom, s);
}

void CCutPaper(long percentage)
{
	Buf b = { 0 };
	if (!need(ENABLED) || !check(percentage >= 0 && percentage <= 100))
		return;
	bprintf(&b, "CutPaper percentage=%ld\n", percentage);
	output(&b, ST_CUTS);
}

void CMarkFeed(long type)
{
	Buf b = { 0 };
	if (!need(ENABLED) || !check(type > 0 && !(type & (type - 1)) && !(type & ~capMarkFeed)))
		return;
	bprintf(&b, "MarkFeed type=%ld\n", type);
	output(&b, NSTATS);
}

void CRotatePrint(long station, long value)
{
	Buf b = { 0 };
	if (!need(ENABLED) || !receipt(station) || !check(validRotation(value & ~(long)(PTR_RP_BARCODE | PTR_RP_BITMAP))))
		return;
	rotation = value;	/* the rotated-print mode now in force */
	bprintf(&b, "RotatePrint station=%ld rotation=%ld\n", station, rotation);
	put(target(), &b);
}

/* "start,end" pairs separated by ';', all numbers >= 0 */
static int validPositions(const char *s)
{
	char *end;
	for (;;) {
		if (strtol(s, &end, 10) < 0 || end == s || *end != ',')
			return 0;
		s = end + 1;
		if (strtol(s, &end, 10) < 0 || end == s || (*end && *end != ';'))
			return 0;
		if (!*end)
			return 1;
		s = end + 1;
	}
}

void CDrawRuledLine(long station, const wchar_t *positionList, long direction, long lineWidth,
		long lineStyle, long lineColor)
{
	char *s;
	Buf b = { 0 };
	if (!need(ENABLED) || !receipt(station) || !(s = arg(positionList, -1)))
		return;
	if (check(direction == PTR_RL_HORIZONTAL && validPositions(s))) {
		bprintf(&b, "DrawRuledLine station=%ld lineDirection=%ld lineWidth=%ld lineStyle=%ld lineColor=%ld: %s\n",
				station, direction, lineWidth, lineStyle, lineColor, s);
		output(&b, NSTATS);
	}
	free(s);
}

void CValidateData(long station, const wchar_t *data, long len)
{
	static const char *const table[] = { "N", "bC", "uC", "1C", "2C", "3C", "4C", "cA", "rA", "lA",
		"tL", "bL", "#B", "#P", "#fP", "#lF", "#uF", "#rF" };
	const size_t entries = sizeof table / sizeof *table;
	char *s, code[5], generic[8];
	if (!need(ENABLED) || !receipt(station) || !(s = arg(data, len)))
		return;
	for (const char *p = s; (p = strstr(p, "\x1B|")); ) {
		long num;
		size_t n = escBody(p + 2, &num, code), i = 0;
		snprintf(generic, sizeof generic, "#%s", code);
		for (; n && i < entries; i++)
			if ((strlen(table[i]) == n && !memcmp(table[i], p + 2, n)) || (num >= 0 && !strcmp(table[i], generic)))
				break;
		if (!check(n && i < entries))
			break;
		p += 2 + n;
	}
	free(s);
}

/* Statistics */
void CRetrieveStatistics(unsigned char *buffer, long len)
{
	Buf xml = { 0 };
	char *names;
	if (!need(ENABLED) || !check(len == 0 || (len > 0 && buffer)))
		return;
	names = len ? strndup((const char *)buffer, len) : strdup("");	/* the names are not NUL-terminated */
	bputs(&xml, "<?xml version=\"1.0\"?><UPOSStat>");
	fail(statList(names, RETRIEVE, &xml));
	free(names);
	if (!resultCode) {
		bputs(&xml, "</UPOSStat>");
		memcpy(buffer, xml.s, xml.len < (size_t)len ? xml.len : (size_t)len);
		if (xml.len < (size_t)len)
			buffer[xml.len] = 0;
	}
	bclear(&xml);
}

void CResetStatistics(const wchar_t *list) { statWide(list, RESET); }
void CUpdateStatistics(const wchar_t *list) { statWide(list, UPDATE); }

/* Firmware */
void CCompareFirmwareVersion(const wchar_t *fileName, long *result)
{
	char version[128];
	long have[4], want[4];
	int i = 0;
	if (!firmwareFile(fileName, version, sizeof version) || !check(result != NULL))
		return;
	parseVersion(firmware ? firmware : "", have);
	parseVersion(version, want);
	while (i < 3 && have[i] == want[i])
		i++;
	*result = have[i] < want[i] ? JPOS_CFV_FIRMWARE_OLDER
			: have[i] > want[i] ? JPOS_CFV_FIRMWARE_NEWER : JPOS_CFV_FIRMWARE_SAME;
}

void CUpdateFirmware(const wchar_t *fileName)
{
	char version[128];
	if (!firmwareFile(fileName, version, sizeof version))
		return;
	setStr(&firmware, strdup(version));
	fire(0, JPOS_SUE_UF_PROGRESS + 50);
	fire(0, JPOS_SUE_UF_COMPLETE);
}
