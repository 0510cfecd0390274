/*
 * Describes one typeface to the layout code through the Font interface: a fixed name, a protocol
 * code and glyph metric data for eight point sizes. The eight FontCharacterInfo objects are built
 * once in the companion object and keyed by point size in supportedSizes. supportedSizeList is
 * derived from that map's keys in ascending pixel order. Callers choose a Size, and looking it up
 * in supportedSizes yields that size's character info, or no entry for a size outside the eight.
 * Equality and hashing rest only on name, the two style flags and the protocol code, never on the
 * size tables, so every instance of this class equals every other.
 */
package com.belrivio.core.shared.layout.font

import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.SizeFactory

/**
 * Takes no constructor parameters and every property has a constant initializer, so instances
 * differ only by identity. Each instance builds its own supportedSizes map and sorted list, while
 * the FontCharacterInfo values inside them are the companion's single shared objects.
 */
class Bahnschrift_SemiBold : Font {
	/**
	 * Constant name; equals compares it and hashCode uses it as the starting value.
	 */
	override val name = "Bahnschrift_SemiBold"
	/**
	 * The setter is private, so only this class could change the flag, and its body never assigns
	 * it; every instance therefore reports false, yet equals and hashCode still include it.
	 */
	var isBold: Boolean = false
		private set
	/**
	 * Same rule as isBold: a private setter that nothing in the class calls, so the value stays
	 * false on every instance.
	 */
	var isItalic: Boolean = false
		private set
	/**
	 * Lookups go through Size's own equals and hashCode, so a caller must pass a Size equal to one
	 * built by SizeFactory.ofPoints here, or get no entry. mapOf keeps insertion order when
	 * iterating, and if two keys compared equal only the last pair would remain. The companion
	 * vals used as values are initialized with the class, before any instance exists, so none of
	 * them is null here.
	 */
	override val supportedSizes: Map<Size, FontCharacterInfo> = mapOf(
		SizeFactory.ofPoints(11) to BAHN_BOLD_11pt,
		SizeFactory.ofPoints(17) to BAHN_BOLD_17pt,
		SizeFactory.ofPoints(22) to BAHN_BOLD_22pt,
		SizeFactory.ofPoints(26) to BAHN_BOLD_26pt,
		SizeFactory.ofPoints(30) to BAHN_BOLD_30pt,
		SizeFactory.ofPoints(34) to BAHN_BOLD_34pt,
		SizeFactory.ofPoints(40) to BAHN_BOLD_40pt,
		SizeFactory.ofPoints(52) to BAHN_BOLD_52pt,
	)
	/**
	 * Property initializers run in declaration order, so this line must stay below supportedSizes;
	 * above it, the map would still be null during construction and reading its keys would fail.
	 * sortedBy returns a new list, ascending by toPx().amount and stable, so sizes with equal
	 * pixel amounts keep their order in the map. Sorting makes the list independent of the order
	 * the map entries are written in. If pixel amounts grow with point size, the list runs 11, 17,
	 * 22, 26, 30, 34, 40, 52.
	 */
	override val supportedSizeList: List<Size> = supportedSizes.keys.sortedBy { it.toPx().amount }
	/**
	 * Fixed code string; equals compares it and hashCode includes it. It does not vary with size
	 * or style.
	 */
	override val protocolCode: String = "02"

	// Glyph tables per point size: table source, widths of characters outside the table, and a size-specific value
	companion object {

		/**
		 * Inside these table strings, \$ yields a plain dollar sign so Kotlin does not start a
		 * template, \\ yields one backslash, and \" a quote. The "// !" style text is part of the
		 * string, not a Kotlin comment. The entries run from '!' to '~', so the space and the
		 * non-ASCII letters get their values only from the map that follows. At this size the
		 * space maps to 2.0 and the third argument is 5.0.
		 */
		private val BAHN_BOLD_11pt: FontCharacterInfo = FontCharacterInfo(
			"   \n\t{3, 15}, \t\t// ! \n\t{5, 30}, \t\t// \" \n\t{9, 45}, \t\t// # \n\t{8, 75}, \t\t// \$\n\t{10, 90}, \t\t// % \n\t{9, 120}, \t\t// & \n\t{2, 150}, \t\t// ' \n\t{4, 165}, \t\t// ( \n\t{4, 180}, \t\t// ) \n\t{6, 195}, \t\t// * \n\t{7, 210}, \t\t// + \n\t{2, 225}, \t\t// , \n\t{6, 240}, \t\t// - \n\t{2, 255}, \t\t// . \n\t{7, 270}, \t\t// / \n\t{8, 285}, \t\t// 0\n\t{8, 300}, \t\t// 1\n\t{8, 315}, \t\t// 2\n\t{8, 330}, \t\t// 3\n\t{8, 345}, \t\t// 4 \n\t{8, 360}, \t\t// 5\n\t{8, 375}, \t\t// 6\n\t{8, 390}, \t\t// 7\n\t{8, 405}, \t\t// 8\n\t{8, 420}, \t\t// 9\n\t{2, 435}, \t\t// : \n\t{2, 450}, \t\t// ; \n\t{5, 465}, \t\t// < \n\t{6, 480}, \t\t// = \n\t{5, 495}, \t\t// > \n\t{7, 510}, \t\t// ? \n\t{12, 525}, \t\t// @ \n\t{10, 555}, \t\t// A \n\t{9, 585}, \t\t// B \n\t{8, 615}, \t\t// C \n\t{9, 630}, \t\t// D \n\t{8, 660}, \t\t// E \n\t{8, 675}, \t\t// F \n\t{9, 690}, \t\t// G \n\t{9, 720}, \t\t// H \n\t{3, 750}, \t\t// I \n\t{6, 765}, \t\t// J \n\t{9, 780}, \t\t// K \n\t{8, 810}, \t\t// L \n\t{10, 825}, \t\t// M \n\t{9, 855}, \t\t// N \n\t{9, 885}, \t\t// O \n\t{9, 915}, \t\t// P \n\t{9, 945}, \t\t// Q \n\t{9, 975}, \t\t// R \n\t{8, 1005}, \t\t// S \n\t{8, 1020}, \t\t// T \n\t{9, 1035}, \t\t// U \n\t{9, 1065}, \t\t// V \n\t{13, 1095}, \t\t// W \n\t{9, 1125}, \t\t// X \n\t{9, 1155}, \t\t// Y \n\t{8, 1185}, \t\t// Z \n\t{4, 1200}, \t\t// [ \n\t{7, 1215}, \t\t// \\\n\t{4, 1230}, \t\t// ] \n\t{6, 1245}, \t\t// ^ \n\t{7, 1260}, \t\t// _ \n\t{4, 1275}, \t\t// ` \n\t{7, 1290}, \t\t// a \n\t{7, 1305}, \t\t// b \n\t{7, 1320}, \t\t// c \n\t{7, 1335}, \t\t// d \n\t{7, 1350}, \t\t// e \n\t{4, 1365}, \t\t// f \n\t{7, 1380}, \t\t// g \n\t{7, 1395}, \t\t// h \n\t{3, 1410}, \t\t// i \n\t{4, 1425}, \t\t// j \n\t{8, 1440}, \t\t// k \n\t{4, 1455}, \t\t// l \n\t{12, 1470}, \t\t// m \n\t{7, 1500}, \t\t// n \n\t{7, 1515}, \t\t// o \n\t{7, 1530}, \t\t// p \n\t{7, 1545}, \t\t// q \n\t{6, 1560}, \t\t// r \n\t{7, 1575}, \t\t// s \n\t{4, 1590}, \t\t// t \n\t{7, 1605}, \t\t// u \n\t{7, 1620}, \t\t// v \n\t{11, 1635}, \t\t// w \n\t{7, 1665}, \t\t// x \n\t{7, 1680}, \t\t// y \n\t{7, 1695}, \t\t// z \n\t{5, 1710}, \t\t// { \n\t{3, 1725}, \t\t// | \n\t{5, 1740}, \t\t// } \n\t{7, 1755}, \t\t// ~ \n",
			mapOf(
				' ' to 2.0,
				'€' to 8.0,
				'£' to 8.0,
				'¥' to 9.0,
				'Ä' to 10.0,
				'Ö' to 9.0,
				'Ü' to 9.0,
				'ä' to 7.0,
				'ö' to 7.0,
				'ü' to 7.0,
				'ß' to 7.0
			),
			5.0
		)

		/**
		 * From the ':' entry onward the second number is written as a sum such as "966+23".
		 * Because it sits inside a string literal, Kotlin never adds the two parts; the text
		 * reaches FontCharacterInfo unchanged, and how it is read is up to that class. Entries
		 * before ':' are plain numbers, so an edit should keep whichever form the neighbouring
		 * entries use. Here the space maps to 3.0 and the third argument is 6.0.
		 */
		private val BAHN_BOLD_17pt: FontCharacterInfo = FontCharacterInfo(
			"\n\t{3, 23}, \t\t// ! \n\t{7, 46}, \t\t// \" \n\t{14, 69}, \t\t// # \n\t{12, 115}, \t\t// \$\n\t{15, 161}, \t\t// % \n\t{14, 207}, \t\t// & \n\t{3, 253}, \t\t// ' \n\t{7, 276}, \t\t// ( \n\t{7, 299}, \t\t// ) \n\t{9, 322}, \t\t// * \n\t{10, 368}, \t\t// + \n\t{4, 414}, \t\t// , \n\t{8, 437}, \t\t// - \n\t{4, 460}, \t\t// . \n\t{10, 483}, \t\t// / \n\t{12, 529}, \t\t// 0\n\t{12, 575}, \t\t// 1\n\t{12, 621}, \t\t// 2\n\t{12, 667}, \t\t// 3\n\t{12, 713}, \t\t// 4 \n\t{12, 759}, \t\t// 5\n\t{12, 805}, \t\t// 6\n\t{12, 851}, \t\t// 7\n\t{12, 897}, \t\t// 8\n\t{12, 943}, \t\t// 9\n\t{4, 966+23}, \t\t// : \n\t{4, 989+23}, \t\t// ; \n\t{8, 1012+23}, \t\t// < \n\t{8, 1035+23}, \t\t// = \n\t{8, 1058+23}, \t\t// > \n\t{10, 1081+23}, \t\t// ? \n\t{18, 1127+23}, \t\t// @ \n\t{14, 1196+23}, \t\t// A \n\t{12, 1242+23}, \t\t// B \n\t{12, 1288+23}, \t\t// C \n\t{12, 1334+23}, \t\t// D \n\t{12, 1380+23}, \t\t// E \n\t{11, 1426+23}, \t\t// F \n\t{12, 1472+23}, \t\t// G \n\t{13, 1518+23}, \t\t// H \n\t{3, 1564+23}, \t\t// I \n\t{10, 1587+23}, \t\t// J \n\t{13, 1633+23}, \t\t// K \n\t{12, 1679+23}, \t\t// L \n\t{15, 1725+23}, \t\t// M \n\t{13, 1771+23}, \t\t// N \n\t{12, 1817+23}, \t\t// O \n\t{12, 1863+23}, \t\t// P \n\t{13, 1909+23}, \t\t// Q \n\t{13, 1955+23}, \t\t// R \n\t{13, 2001+23}, \t\t// S \n\t{12, 2047+23}, \t\t// T \n\t{12, 2093+23}, \t\t// U \n\t{13, 2139+23}, \t\t// V \n\t{20, 2185+23}, \t\t// W \n\t{13, 2254+23}, \t\t// X \n\t{13, 2300+23}, \t\t// Y \n\t{12, 2346+23}, \t\t// Z \n\t{5, 2392+23}, \t\t// [ \n\t{11, 2415+23}, \t\t// \\\n\t{6, 2461+23}, \t\t// ] \n\t{9, 2484+23}, \t\t// ^ \n\t{10, 2530+23}, \t\t// _ \n\t{6, 2576+23}, \t\t// ` \n\t{11, 2599+23}, \t\t// a \n\t{10, 2645+23}, \t\t// b \n\t{11, 2691+23}, \t\t// c \n\t{11, 2737+23}, \t\t// d \n\t{11, 2783+23}, \t\t// e \n\t{7, 2829+23}, \t\t// f \n\t{11, 2852+23}, \t\t// g \n\t{10, 2898+23}, \t\t// h \n\t{3, 2944+23}, \t\t// i \n\t{5, 2967+23}, \t\t// j \n\t{11, 2990+23}, \t\t// k \n\t{5, 3036+23}, \t\t// l \n\t{17, 3059+23}, \t\t// m \n\t{10, 3128+23}, \t\t// n \n\t{11, 3174+23}, \t\t// o \n\t{10, 3220+23}, \t\t// p \n\t{11, 3266+23}, \t\t// q \n\t{8, 3312+23}, \t\t// r \n\t{11, 3335+23}, \t\t// s \n\t{6, 3381+23}, \t\t// t \n\t{10, 3404+23}, \t\t// u \n\t{11, 3450+23}, \t\t// v \n\t{17, 3496+23}, \t\t// w \n\t{11, 3565+23}, \t\t// x \n\t{11, 3611+23}, \t\t// y \n\t{10, 3657+23}, \t\t// z \n\t{7, 3703+23}, \t\t// { \n\t{3, 3726+23}, \t\t// | \n\t{8, 3749+23}, \t\t// } \n\t{9, 3772+23}, \t\t// ~ \n",
			mapOf(
				' ' to 3.0,
				'€' to 13.0,
				'£' to 13.0,
				'¥' to 13.0,
				'Ä' to 14.0,
				'Ö' to 12.0,
				'Ü' to 12.0,
				'ä' to 11.0,
				'ö' to 11.0,
				'ü' to 10.0,
				'ß' to 10.0
			),
			6.0
		)

		/**
		 * Uses the same layout as the 17pt table, with "+29" sums from ':' onward. The space maps
		 * to 3.0, as it does at 17pt, while the third argument rises to 8.0.
		 */
		private val BAHN_BOLD_22pt: FontCharacterInfo = FontCharacterInfo(
			"\n\t{3, 29}, \t\t// ! \n\t{6, 58}, \t\t// \" \n\t{14, 87}, \t\t// # \n\t{12, 145}, \t\t// \$\n\t{16, 203}, \t\t// % \n\t{15, 261}, \t\t// & \n\t{3, 319}, \t\t// ' \n\t{6, 348}, \t\t// ( \n\t{6, 377}, \t\t// ) \n\t{10, 406}, \t\t// * \n\t{10, 464}, \t\t// + \n\t{2, 522}, \t\t// , \n\t{8, 551}, \t\t// - \n\t{2, 580}, \t\t// . \n\t{10, 609}, \t\t// / \n\t{14, 667}, \t\t// 0\n\t{14, 725}, \t\t// 1\n\t{14, 783}, \t\t// 2\n\t{14, 841}, \t\t// 3\n\t{14, 899}, \t\t// 4\n\t{14, 957}, \t\t// 5\n\t{14, 1015}, \t\t// 6\n\t{14, 1073}, \t\t// 7\n\t{14, 1131}, \t\t// 8\n\t{14, 1189}, \t\t// 9\n\t{2, 1218+29}, \t\t// : \n\t{2, 1247+29}, \t\t// ; \n\t{9, 1276+29}, \t\t// < \n\t{8, 1334+29}, \t\t// = \n\t{9, 1363+29}, \t\t// > \n\t{10, 1421+29}, \t\t// ? \n\t{19, 1479+29}, \t\t// @ \n\t{14, 1566+29}, \t\t// A \n\t{12, 1624+29}, \t\t// B \n\t{12, 1682+29}, \t\t// C \n\t{12, 1740+29}, \t\t// D \n\t{11, 1798+29}, \t\t// E \n\t{11, 1856+29}, \t\t// F \n\t{12, 1914+29}, \t\t// G \n\t{12, 1972+29}, \t\t// H \n\t{3, 2030+29}, \t\t// I \n\t{9, 2059+29}, \t\t// J \n\t{13, 2117+29}, \t\t// K \n\t{11, 2175+29}, \t\t// L \n\t{15, 2233+29}, \t\t// M \n\t{13, 2291+29}, \t\t// N \n\t{12, 2349+29}, \t\t// O \n\t{12, 2407+29}, \t\t// P \n\t{14, 2465+29}, \t\t// Q \n\t{13, 2523+29}, \t\t// R \n\t{13, 2581+29}, \t\t// S \n\t{12, 2639+29}, \t\t// T \n\t{12, 2697+29}, \t\t// U \n\t{14, 2755+29}, \t\t// V \n\t{20, 2813+29}, \t\t// W \n\t{14, 2900+29}, \t\t// X \n\t{13, 2958+29}, \t\t// Y \n\t{11, 3016+29}, \t\t// Z \n\t{5, 3074+29}, \t\t// [ \n\t{9, 3103+29}, \t\t// \\\n\t{5, 3161+29}, \t\t// ] \n\t{9, 3190+29}, \t\t// ^ \n\t{10, 3248+29}, \t\t// _ \n\t{5, 3306+29}, \t\t// ` \n\t{11, 3335+29}, \t\t// a \n\t{10, 3393+29}, \t\t// b \n\t{10, 3451+29}, \t\t// c \n\t{10, 3509+29}, \t\t// d \n\t{10, 3567+29}, \t\t// e \n\t{7, 3625+29}, \t\t// f \n\t{10, 3654+29}, \t\t// g \n\t{10, 3712+29}, \t\t// h \n\t{3, 3770+29}, \t\t// i \n\t{5, 3799+29}, \t\t// j \n\t{11, 3828+29}, \t\t// k \n\t{5, 3886+29}, \t\t// l \n\t{18, 3915+29}, \t\t// m \n\t{10, 4002+29}, \t\t// n \n\t{10, 4060+29}, \t\t// o \n\t{10, 4118+29}, \t\t// p \n\t{10, 4176+29}, \t\t// q \n\t{8, 4234+29}, \t\t// r \n\t{10, 4263+29}, \t\t// s \n\t{6, 4321+29}, \t\t// t \n\t{10, 4350+29}, \t\t// u \n\t{11, 4408+29}, \t\t// v \n\t{18, 4466+29}, \t\t// w \n\t{11, 4553+29}, \t\t// x \n\t{11, 4611+29}, \t\t// y \n\t{10, 4669+29}, \t\t// z \n\t{7, 4727+29}, \t\t// { \n\t{3, 4756+29}, \t\t// | \n\t{6, 4785+29}, \t\t// } \n\t{10, 4814+29}, \t\t// ~\n",
			mapOf(
				' ' to 3.0,
				'€' to 16.0,
				'£' to 16.0,
				'¥' to 16.0,
				'Ä' to 18.0,
				'Ö' to 16.0,
				'Ü' to 16.0,
				'ä' to 12.0,
				'ö' to 13.0,
				'ü' to 13.0,
				'ß' to 13.0
			),
			8.0
		)

		/**
		 * Sums from ':' onward add 350 to the written number, for example "1785+350" for ':'.
		 * Since they are plain text, changing one part of a sum does not move any other entry. The
		 * space maps to 4.0 and the third argument is 10.0.
		 */
		private val BAHN_BOLD_26pt: FontCharacterInfo = FontCharacterInfo(
			"\n\t{5, 35}, \t\t// ! \n\t{10, 70}, \t\t// \" \n\t{20, 140}, \t\t// # \n\t{17, 245}, \t\t// \$ \n\t{21, 350}, \t\t// % \n\t{21, 455}, \t\t// & \n\t{5, 560}, \t\t// ' \n\t{9, 595}, \t\t// ( \n\t{9, 665}, \t\t// ) \n\t{14, 735}, \t\t// * \n\t{15, 805}, \t\t// + \n\t{5, 875}, \t\t// , \n\t{12, 910}, \t\t// - \n\t{5, 980}, \t\t// . \n\t{16, 1015}, \t\t// / \n\t{17, 1085}, \t\t// 0\n\t{17, 1190}, \t\t// 1\n\t{17, 1295}, \t\t// 2\n\t{17, 1400}, \t\t// 3\n\t{17, 1505}, \t\t// 4 \n\t{17, 1610}, \t\t// 5\n\t{17, 1715}, \t\t// 6\n\t{17, 1820}, \t\t// 7\n\t{17, 1925}, \t\t// 8\n\t{17, 2030}, \t\t// 9\n\t{5, 1785+350}, \t\t// : \n\t{5, 1820+350}, \t\t// ; \n\t{12, 1855+350}, \t\t// < \n\t{13, 1925+350}, \t\t// = \n\t{12, 1995+350}, \t\t// > \n\t{14, 2065+350}, \t\t// ? \n\t{27, 2135+350}, \t\t// @ \n\t{22, 2275+350}, \t\t// A \n\t{18, 2380+350}, \t\t// B \n\t{18, 2485+350}, \t\t// C \n\t{18, 2590+350}, \t\t// D \n\t{17, 2695+350}, \t\t// E \n\t{17, 2800+350}, \t\t// F \n\t{18, 2905+350}, \t\t// G \n\t{19, 3010+350}, \t\t// H \n\t{5, 3115+350}, \t\t// I \n\t{15, 3150+350}, \t\t// J \n\t{20, 3220+350}, \t\t// K \n\t{17, 3325+350}, \t\t// L \n\t{22, 3430+350}, \t\t// M \n\t{19, 3535+350}, \t\t// N \n\t{18, 3640+350}, \t\t// O \n\t{18, 3745+350}, \t\t// P \n\t{20, 3850+350}, \t\t// Q \n\t{19, 3955+350}, \t\t// R \n\t{19, 4060+350}, \t\t// S \n\t{18, 4165+350}, \t\t// T \n\t{18, 4270+350}, \t\t// U \n\t{20, 4375+350}, \t\t// V \n\t{29, 4480+350}, \t\t// W \n\t{19, 4620+350}, \t\t// X \n\t{19, 4725+350}, \t\t// Y \n\t{17, 4830+350}, \t\t// Z \n\t{8, 4935+350}, \t\t// [ \n\t{15, 4970+350}, \t\t// \\\n\t{7, 5040+350}, \t\t// ] \n\t{14, 5075+350}, \t\t// ^ \n\t{15, 5145+350}, \t\t// _ \n\t{7, 5215+350}, \t\t// ` \n\t{15, 5250+350}, \t\t// a \n\t{15, 5320+350}, \t\t// b \n\t{15, 5390+350}, \t\t// c \n\t{15, 5460+350}, \t\t// d \n\t{16, 5530+350}, \t\t// e \n\t{10, 5600+350}, \t\t// f \n\t{15, 5670+350}, \t\t// g \n\t{15, 5740+350}, \t\t// h \n\t{4, 5810+350}, \t\t// i \n\t{8, 5845+350}, \t\t// j \n\t{16, 5880+350}, \t\t// k \n\t{7, 5950+350}, \t\t// l \n\t{25, 5985+350}, \t\t// m \n\t{15, 6125+350}, \t\t// n \n\t{16, 6195+350}, \t\t// o \n\t{15, 6265+350}, \t\t// p \n\t{15, 6335+350}, \t\t// q \n\t{13, 6405+350}, \t\t// r \n\t{16, 6475+350}, \t\t// s \n\t{9, 6545+350}, \t\t// t \n\t{15, 6615+350}, \t\t// u \n\t{17, 6685+350}, \t\t// v \n\t{26, 6790+350}, \t\t// w \n\t{17, 6930+350}, \t\t// x \n\t{16, 7035+350}, \t\t// y \n\t{14, 7105+350}, \t\t// z \n\t{11, 7175+350}, \t\t// { \n\t{5, 7245+350}, \t\t// | \n\t{10, 7280+350}, \t\t// } \n\t{15, 7350+350}, \t\t// ~ \n",
			mapOf(
				' ' to 4.0,
				'€' to 19.0,
				'£' to 18.0,
				'¥' to 19.0,
				'Ä' to 22.0,
				'Ö' to 18.0,
				'Ü' to 18.0,
				'ä' to 15.0,
				'ö' to 16.0,
				'ü' to 15.0,
				'ß' to 15.0
			),
			10.0
		)

		/**
		 * Here the sums from ':' onward add 40, and the whitespace before each embedded "//"
		 * varies, which only changes the string's characters, not any Kotlin value. The space maps
		 * to 5.0 and the third argument is 11.0.
		 */
		private val BAHN_BOLD_30pt: FontCharacterInfo = FontCharacterInfo(
			"\n\t{6, 40}, \t\t// ! \n\t{11, 80}, \t\t// \" \n\t{23, 160}, \t\t// # \n\t{20, 280}, \t\t// \$\n\t{25, 400}, \t\t// % \n\t{23, 560}, \t\t// & \n\t{5, 680}, \t\t// ' \n\t{10, 720}, \t\t// ( \n\t{11, 800}, \t\t// ) \n\t{16, 880}, \t\t// * \n\t{17, 960}, \t\t// + \n\t{6, 1080}, \t\t// , \n\t{14, 1120}, \t\t// - \n\t{6, 1200}, \t\t// . \n\t{18, 1240}, \t\t// / \n\t{20, 1360}, \t\t// 0\n\t{20, 1480}, \t\t\t// 1\n\t{20, 1600}, \t\t// 2\n\t{20, 1720}, \t\t// 3\n\t{20, 1840}, \t\t// 4\n\t{20, 1960}, \t\t// 5\n\t{20, 2080}, \t\t// 6\n\t{20, 2200}, \t\t// 7\n\t{20, 2320}, \t\t// 8\n\t{20, 2440}, \t\t// 9\n\t{6, 2520+40}, \t\t// : \n\t{6, 2560+40}, \t\t// ; \n\t{13, 2600+40}, \t\t// < \n\t{14, 2680+40}, \t\t// = \n\t{13, 2760+40}, \t\t// > \n\t{16, 2840+40}, \t\t// ? \n\t{31, 2920+40}, \t\t// @ \n\t{25, 3080+40}, \t\t// A \n\t{20, 3240+40}, \t\t// B \n\t{20, 3360+40}, \t\t// C \n\t{20, 3480+40}, \t\t// D \n\t{19, 3600+40}, \t\t// E \n\t{18, 3720+40}, \t\t// F \n\t{21, 3840+40}, \t\t// G \n\t{21, 3960+40}, \t\t// H \n\t{5, 4080+40}, \t\t// I \n\t{17, 4120+40}, \t\t// J \n\t{22, 4240+40}, \t\t// K \n\t{19, 4360+40}, \t\t// L \n\t{25, 4480+40}, \t\t// M \n\t{22, 4640+40}, \t\t// N \n\t{21, 4760+40}, \t\t// O \n\t{20, 4880+40}, \t\t// P \n\t{23, 5000+40}, \t\t// Q \n\t{21, 5120+40}, \t\t// R \n\t{21, 5240+40}, \t\t// S \n\t{21, 5360+40}, \t\t// T \n\t{21, 5480+40}, \t\t// U \n\t{23, 5600+40}, \t\t// V \n\t{33, 5720+40}, \t\t// W \n\t{22, 5920+40}, \t\t// X \n\t{21, 6040+40}, \t\t// Y \n\t{19, 6160+40}, \t\t// Z \n\t{8, 6280+40}, \t\t// [ \n\t{17, 6320+40}, \t\t// \\\n\t{8, 6440+40}, \t\t// ] \n\t{16, 6480+40}, \t\t// ^ \n\t{17, 6560+40}, \t\t// _ \n\t{9, 6680+40}, \t\t// ` \n\t{17, 6760+40}, \t\t// a \n\t{17, 6880+40}, \t\t// b \n\t{16, 7000+40}, \t\t// c \n\t{17, 7080+40}, \t\t// d \n\t{17, 7200+40}, \t\t// e \n\t{11, 7320+40}, \t\t// f \n\t{17, 7400+40}, \t\t// g \n\t{17, 7520+40}, \t\t// h \n\t{5, 7640+40}, \t\t// i \n\t{9, 7680+40}, \t\t// j \n\t{19, 7760+40}, \t\t// k \n\t{8, 7880+40}, \t\t// l \n\t{29, 7920+40}, \t\t// m \n\t{17, 8080+40}, \t\t// n \n\t{17, 8200+40}, \t\t// o \n\t{17, 8320+40}, \t\t// p \n\t{17, 8440+40}, \t\t// q \n\t{15, 8560+40}, \t\t// r \n\t{18, 8640+40}, \t\t// s \n\t{10, 8760+40}, \t\t// t \n\t{17, 8840+40}, \t\t// u \n\t{19, 8960+40}, \t\t// v \n\t{29, 9080+40}, \t\t// w \n\t{18, 9240+40}, \t\t// x \n\t{19, 9360+40}, \t\t// y \n\t{16, 9480+40}, \t\t// z \n\t{12, 9560+40}, \t\t// { \n\t{5, 9640+40}, \t\t// | \n\t{12, 9680+40}, \t\t// } \n\t{16, 9760+40}, \t\t// ~ \n",
			mapOf(
				' ' to 5.0,
				'€' to 22.0,
				'£' to 21.0,
				'¥' to 21.0,
				'Ä' to 25.0,
				'Ö' to 21.0,
				'Ü' to 21.0,
				'ä' to 17.0,
				'ö' to 17.0,
				'ü' to 17.0,
				'ß' to 17.0
			),
			11.0
		)

		/**
		 * Same pattern with "+45" sums from ':' onward. At this size the space maps to 6.0 and the
		 * third argument is 12.0.
		 */
		private val BAHN_BOLD_34pt: FontCharacterInfo = FontCharacterInfo(
			"\n\t{5, 45}, \t\t// ! \n\t{12, 90}, \t\t// \" \n\t{26, 180}, \t\t// # \n\t{23, 360}, \t\t// \$\n\t{28, 495}, \t\t// % \n\t{26, 675}, \t\t// & \n\t{5, 855}, \t\t// ' \n\t{12, 900}, \t\t// ( \n\t{11, 990}, \t\t// ) \n\t{18, 1080}, \t\t// * \n\t{19, 1215}, \t\t// + \n\t{5, 1350}, \t\t// , \n\t{15, 1395}, \t\t// - \n\t{5, 1485}, \t\t// . \n\t{20, 1530}, \t\t// / \n\t{21, 1665}, \t\t// 0\n\t{21, 1800}, \t\t// 1\n\t{21, 1935}, \t\t// 2\n\t{21, 2070}, \t\t// 3\n\t{21, 2205}, \t\t// 4 \n\t{21, 2340}, \t\t// 5\n\t{21, 2475}, \t\t// 6\n\t{21, 2610}, \t\t// 7\n\t{21, 2745}, \t\t// 8\n\t{21, 2880}, \t\t// 9\n\t{5, 2970+45}, \t\t// : \n\t{5, 3015+45}, \t\t// ; \n\t{15, 3060+45}, \t\t// < \n\t{16, 3150+45}, \t\t// = \n\t{15, 3240+45}, \t\t// > \n\t{17, 3330+45}, \t\t// ? \n\t{35, 3465+45}, \t\t// @ \n\t{28, 3690+45}, \t\t// A \n\t{23, 3870+45}, \t\t// B \n\t{23, 4005+45}, \t\t// C \n\t{23, 4140+45}, \t\t// D \n\t{21, 4275+45}, \t\t// E \n\t{21, 4410+45}, \t\t// F \n\t{24, 4545+45}, \t\t// G \n\t{24, 4680+45}, \t\t// H \n\t{5, 4815+45}, \t\t// I \n\t{19, 4860+45}, \t\t// J \n\t{25, 4995+45}, \t\t// K \n\t{21, 5175+45}, \t\t// L \n\t{28, 5310+45}, \t\t// M \n\t{25, 5490+45}, \t\t// N \n\t{24, 5670+45}, \t\t// O \n\t{23, 5805+45}, \t\t// P \n\t{27, 5940+45}, \t\t// Q \n\t{24, 6120+45}, \t\t// R \n\t{24, 6255+45}, \t\t// S \n\t{23, 6390+45}, \t\t// T \n\t{23, 6525+45}, \t\t// U \n\t{26, 6660+45}, \t\t// V \n\t{37, 6840+45}, \t\t// W \n\t{25, 7065+45}, \t\t// X \n\t{24, 7245+45}, \t\t// Y \n\t{21, 7380+45}, \t\t// Z \n\t{10, 7515+45}, \t\t// [ \n\t{20, 7605+45}, \t\t// \\\n\t{9, 7740+45}, \t\t// ] \n\t{18, 7830+45}, \t\t// ^ \n\t{19, 7965+45}, \t\t// _ \n\t{10, 8100+45}, \t\t// ` \n\t{20, 8190+45}, \t\t// a \n\t{19, 8325+45}, \t\t// b \n\t{19, 8460+45}, \t\t// c \n\t{19, 8595+45}, \t\t// d \n\t{19, 8730+45}, \t\t// e \n\t{12, 8865+45}, \t\t// f \n\t{19, 8955+45}, \t\t// g \n\t{19, 9090+45}, \t\t// h \n\t{5, 9225+45}, \t\t// i \n\t{10, 9270+45}, \t\t// j \n\t{20, 9360+45}, \t\t// k \n\t{8, 9495+45}, \t\t// l \n\t{32, 9540+45}, \t\t// m \n\t{19, 9720+45}, \t\t// n \n\t{20, 9855+45}, \t\t// o \n\t{19, 9990+45}, \t\t// p \n\t{19, 10125+45}, \t\t// q \n\t{16, 10260+45}, \t\t// r \n\t{20, 10350+45}, \t\t// s \n\t{11, 10485+45}, \t\t// t \n\t{19, 10575+45}, \t\t// u \n\t{21, 10710+45}, \t\t// v \n\t{32, 10845+45}, \t\t// w \n\t{21, 11025+45}, \t\t// x \n\t{21, 11160+45}, \t\t// y \n\t{18, 11295+45}, \t\t// z \n\t{13, 11430+45}, \t\t// { \n\t{5, 11520+45}, \t\t// | \n\t{13, 11565+45}, \t\t// } \n\t{18, 11655+45}, \t\t// ~ \n",
			mapOf(
				' ' to 6.0,
				'€' to 25.0,
				'£' to 24.0,
				'¥' to 24.0,
				'Ä' to 28.0,
				'Ö' to 24.0,
				'Ü' to 23.0,
				'ä' to 20.0,
				'ö' to 20.0,
				'ü' to 19.0,
				'ß' to 19.0
			),
			12.0
		)

		/**
		 * Sums from ':' onward add 477. The space maps to 7.0 and the third argument is 15.0.
		 */
		private val BAHN_BOLD_40pt: FontCharacterInfo = FontCharacterInfo(
			"\n\t{8, 53}, \t\t// ! \n\t{16, 106}, \t\t// \" \n\t{31, 212}, \t\t// # \n\t{27, 424}, \t\t// \$\n\t{33, 636}, \t\t// % \n\t{32, 901}, \t\t// & \n\t{7, 1113}, \t\t// ' \n\t{14, 1166}, \t\t// ( \n\t{14, 1272}, \t\t// ) \n\t{22, 1378}, \t\t// * \n\t{23, 1537}, \t\t// + \n\t{8, 1696}, \t\t// , \n\t{20, 1749}, \t\t// - \n\t{8, 1908}, \t\t// . \n\t{24, 1961}, \t\t// / \n\t{27, 2120}, \t\t// 0\n\t{27, 2332}, \t\t// 1\n\t{27, 2544}, \t\t// 2\n\t{27, 2756}, \t\t// 3\n\t{27, 2968}, \t\t// 4 \n\t{27, 3180}, \t\t// 5\n\t{27, 3392}, \t\t// 6\n\t{27, 3604}, \t\t// 7\n\t{27, 3816}, \t\t// 8\n\t{27, 4028}, \t\t// 9\n\t{8, 3763+477}, \t\t// : \n\t{8, 3816+477}, \t\t// ; \n\t{19, 3869+477}, \t\t// < \n\t{19, 4028+477}, \t\t// = \n\t{19, 4187+477}, \t\t// > \n\t{22, 4346+477}, \t\t// ? \n\t{41, 4505+477}, \t\t// @ \n\t{34, 4823+477}, \t\t// A \n\t{28, 5088+477}, \t\t// B \n\t{28, 5300+477}, \t\t// C \n\t{28, 5512+477}, \t\t// D \n\t{26, 5724+477}, \t\t// E \n\t{25, 5936+477}, \t\t// F \n\t{28, 6148+477}, \t\t// G \n\t{28, 6360+477}, \t\t// H \n\t{7, 6572+477}, \t\t// I \n\t{23, 6625+477}, \t\t// J \n\t{30, 6784+477}, \t\t// K \n\t{26, 6996+477}, \t\t// L \n\t{34, 7208+477}, \t\t// M \n\t{29, 7473+477}, \t\t// N \n\t{28, 7685+477}, \t\t// O \n\t{26, 7897+477}, \t\t// P \n\t{32, 8109+477}, \t\t// Q \n\t{29, 8321+477}, \t\t// R \n\t{29, 8533+477}, \t\t// S \n\t{29, 8745+477}, \t\t// T \n\t{29, 8957+477}, \t\t// U \n\t{31, 9169+477}, \t\t// V \n\t{45, 9381+477}, \t\t// W \n\t{30, 9699+477}, \t\t// X \n\t{30, 9911+477}, \t\t// Y \n\t{26, 10123+477}, \t\t// Z \n\t{12, 10335+477}, \t\t// [ \n\t{24, 10441+477}, \t\t// \\\n\t{12, 10600+477}, \t\t// ] \n\t{21, 10706+477}, \t\t// ^ \n\t{24, 10865+477}, \t\t// _ \n\t{13, 11024+477}, \t\t// ` \n\t{23, 11130+477}, \t\t// a \n\t{23, 11289+477}, \t\t// b \n\t{24, 11448+477}, \t\t// c \n\t{24, 11607+477}, \t\t// d \n\t{24, 11766+477}, \t\t// e \n\t{16, 11925+477}, \t\t// f \n\t{24, 12031+477}, \t\t// g \n\t{24, 12190+477}, \t\t// h \n\t{7, 12349+477}, \t\t// i \n\t{11, 12402+477}, \t\t// j \n\t{25, 12508+477}, \t\t// k \n\t{12, 12720+477}, \t\t// l \n\t{40, 12826+477}, \t\t// m \n\t{24, 13091+477}, \t\t// n \n\t{25, 13250+477}, \t\t// o \n\t{23, 13462+477}, \t\t// p \n\t{24, 13621+477}, \t\t// q \n\t{20, 13780+477}, \t\t// r \n\t{25, 13939+477}, \t\t// s \n\t{14, 14151+477}, \t\t// t \n\t{24, 14257+477}, \t\t// u \n\t{26, 14416+477}, \t\t// v \n\t{39, 14628+477}, \t\t// w \n\t{25, 14893+477}, \t\t// x \n\t{24, 15105+477}, \t\t// y \n\t{22, 15264+477}, \t\t// z \n\t{16, 15423+477}, \t\t// { \n\t{7, 15529+477}, \t\t// | \n\t{16, 15582+477}, \t\t// } \n\t{22, 15688+477}, \t\t// ~ \n",
			mapOf(
				' ' to 7.0,
				'€' to 29.0,
				'£' to 29.0,
				'¥' to 30.0,
				'Ä' to 34.0,
				'Ö' to 28.0,
				'Ü' to 29.0,
				'ä' to 23.0,
				'ö' to 25.0,
				'ü' to 24.0,
				'ß' to 24.0
			),
			15.0
		)

		/**
		 * Largest table: sums from ':' onward add 770. The space maps to 7.0 and the third
		 * argument is 19.0, so across the eight sizes that argument climbs from 5.0 at 11pt to
		 * 19.0 here.
		 */
		private val BAHN_BOLD_52pt: FontCharacterInfo = FontCharacterInfo(
			"\n\t{9, 70}, \t\t// ! \n\t{20, 210}, \t\t// \" \n\t{40, 420}, \t\t// # \n\t{35, 770}, \t\t// \$\n\t{43, 1120}, \t\t// % \n\t{42, 1540}, \t\t// & \n\t{9, 1960}, \t\t// ' \n\t{19, 2100}, \t\t// ( \n\t{18, 2310}, \t\t// ) \n\t{28, 2520}, \t\t// * \n\t{29, 2800}, \t\t// + \n\t{9, 3080}, \t\t// , \n\t{25, 3220}, \t\t// - \n\t{9, 3500}, \t\t// . \n\t{31, 3640}, \t\t// / \n\t{34, 3920}, \t\t// 0\n\t{34, 4270}, \t\t// 1\n\t{34, 4620}, \t\t// 2\n\t{34, 4970}, \t\t// 3\n\t{34, 5320}, \t\t// 4 \n\t{34, 5670}, \t\t// 5\n\t{34, 6020}, \t\t// 6\n\t{34, 6370}, \t\t// 7\n\t{34, 6720}, \t\t// 8\n\t{34, 7070}, \t\t// 9\n\t{9, 6650+770}, \t\t// : \n\t{9, 6790+770}, \t\t// ; \n\t{25, 6930+770}, \t\t// < \n\t{24, 7210+770}, \t\t// = \n\t{24, 7420+770}, \t\t// > \n\t{28, 7630+770}, \t\t// ? \n\t{53, 7910+770}, \t\t// @ \n\t{43, 8400+770}, \t\t// A \n\t{36, 8820+770}, \t\t// B \n\t{36, 9170+770}, \t\t// C \n\t{36, 9520+770}, \t\t// D \n\t{34, 9870+770}, \t\t// E \n\t{33, 10220+770}, \t\t// F \n\t{37, 10570+770}, \t\t// G \n\t{37, 10920+770}, \t\t// H \n\t{9, 11270+770}, \t\t// I \n\t{30, 11410+770}, \t\t// J \n\t{39, 11690+770}, \t\t// K \n\t{34, 12040+770}, \t\t// L \n\t{44, 12390+770}, \t\t// M \n\t{38, 12810+770}, \t\t// N \n\t{36, 13160+770}, \t\t// O \n\t{34, 13510+770}, \t\t// P \n\t{41, 13860+770}, \t\t// Q \n\t{38, 14280+770}, \t\t// R \n\t{38, 14630+770}, \t\t// S \n\t{37, 14980+770}, \t\t// T \n\t{37, 15330+770}, \t\t// U \n\t{40, 15680+770}, \t\t// V \n\t{58, 16030+770}, \t\t// W \n\t{39, 16590+770}, \t\t// X \n\t{38, 16940+770}, \t\t// Y \n\t{33, 17290+770}, \t\t// Z \n\t{15, 17640+770}, \t\t// [ \n\t{30, 17780+770}, \t\t// \\\n\t{15, 18060+770}, \t\t// ] \n\t{27, 18200+770}, \t\t// ^ \n\t{30, 18480+770}, \t\t// _ \n\t{16, 18760+770}, \t\t// ` \n\t{30, 18900+770}, \t\t// a \n\t{30, 19180+770}, \t\t// b \n\t{30, 19460+770}, \t\t// c \n\t{30, 19740+770}, \t\t// d \n\t{31, 20020+770}, \t\t// e \n\t{19, 20300+770}, \t\t// f \n\t{30, 20510+770}, \t\t// g \n\t{30, 20790+770}, \t\t// h \n\t{9, 21070+770}, \t\t// i \n\t{14, 21210+770}, \t\t// j \n\t{33, 21350+770}, \t\t// k \n\t{15, 21700+770}, \t\t// l \n\t{51, 21840+770}, \t\t// m \n\t{30, 22330+770}, \t\t// n \n\t{31, 22610+770}, \t\t// o \n\t{30, 22890+770}, \t\t// p \n\t{30, 23170+770}, \t\t// q \n\t{26, 23450+770}, \t\t// r \n\t{31, 23730+770}, \t\t// s \n\t{17, 24010+770}, \t\t// t \n\t{30, 24220+770}, \t\t// u \n\t{33, 24500+770}, \t\t// v \n\t{50, 24850+770}, \t\t// w \n\t{32, 25340+770}, \t\t// x \n\t{30, 25620+770}, \t\t// y \n\t{28, 25900+770}, \t\t// z \n\t{21, 26180+770}, \t\t// { \n\t{9, 26390+770}, \t\t// | \n\t{21, 26530+770}, \t\t// } \n\t{28, 26740+770}, \t\t// ~ \n",
			mapOf(
				' ' to 7.0,
				'€' to 38.0,
				'£' to 37.0,
				'¥' to 38.0,
				'Ä' to 43.0,
				'Ö' to 36.0,
				'Ü' to 37.0,
				'ä' to 30.0,
				'ö' to 31.0,
				'ü' to 30.0,
				'ß' to 30.0
			),
			19.0
		)
	}

	/**
	 * Kotlin classes are final unless marked open, so the type check below matches only this exact
	 * class. The size tables and sorted list take no part in the comparison. Since name and
	 * protocolCode are constants and both flags stay false, any two instances come out equal.
	 */
	override fun equals(other: Any?): Boolean {
		// The same reference is equal to itself, so the field checks are skipped.
		if (this === other) return true
		// Also covers null, since null is not an instance of this class and gives false.
		if (other !is Bahnschrift_SemiBold) return false

		// Kotlin's != on Strings compares content, not references.
		if (name != other.name) return false
		// Both flags are false on every instance, so today these two checks always pass.
		if (isBold != other.isBold) return false
		if (isItalic != other.isItalic) return false
		// Last field checked; the order of these checks does not change the result, only how soon
		// a mismatch returns.
		if (protocolCode != other.protocolCode) return false

		// Reached only when all four fields match.
		return true
	}

	/**
	 * Combines exactly the four fields equals compares, so equal objects always produce equal
	 * hashes, as hashed collections require. Each step multiplies the running value by 31 and adds
	 * the next field's hash.
	 */
	override fun hashCode(): Int {
		// Starts from the name's String hash.
		var result = name.hashCode()
		// On the JVM a Boolean hashes to 1231 for true and 1237 for false, so with isBold false
		// this step gives 31 * result + 1237. Int arithmetic wraps on overflow without throwing.
		result = 31 * result + isBold.hashCode()
		result = 31 * result + isItalic.hashCode()
		// The String hash of "02" is 48 * 31 + 50 = 1538, from the character codes of '0' and '2',
		// so this step adds 1538 to 31 times the running value.
		result = 31 * result + protocolCode.hashCode()
		// The same for every instance, since each input is fixed.
		return result
	}
}
