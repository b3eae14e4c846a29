/*
 * Builds a lookup table that pairs single-byte character codes with slash-prefixed glyph names.
 * The constructor fills the table once through the inherited defineCharacter, so every later
 * lookup through the inherited getters reads the pairs set here. main is a console check: it
 * builds one instance, walks codes 24 to 255 and prints, for each code, the code itself, the name
 * found for it, and the character found again from that name, in fixed-width columns.
 */
package com.ibm.iseries400.ic.search.parser.pdf.encoding;

/** Standard Encoding.
 */

public class StandardEncoding extends Encoding  {

	/**
	 * Each call pairs one code with one name. Codes here fall only within 32 to 126 and 161 to
	 * 251, so codes 127 to 160 and 252 to 255 get no entry, and a lookup there returns whatever
	 * the base class gives for an undefined code.
	 */
	public StandardEncoding() {

	    // Entries are ordered mostly by glyph name rather than by code, so search for the number
	    // to find or change a code. The same name can carry a different code in WinAnsiEncoding:
	    // /AE is 225 here but 198 there.
	    defineCharacter( 65, "/A");
	    defineCharacter(225, "/AE");
	    defineCharacter( 66, "/B");
	    defineCharacter( 67, "/C");
	    defineCharacter( 68, "/D");
	    defineCharacter( 69, "/E");
	    defineCharacter( 70, "/F");
	    defineCharacter( 71, "/G");
	    defineCharacter( 72, "/H");
	    defineCharacter( 73, "/I");
	    defineCharacter( 74, "/J");
	    defineCharacter( 75, "/K");
	    defineCharacter( 76, "/L");
	    
	    defineCharacter(232, "/Lslash");
	    defineCharacter( 77, "/M");
	    defineCharacter( 78, "/N");
	    defineCharacter( 79, "/O");
	    defineCharacter(234, "/OE");
	    defineCharacter(233, "/Oslash");
	    defineCharacter( 80, "/P");
	    defineCharacter( 81, "/Q");
	    defineCharacter( 82, "/R");
	    defineCharacter( 83, "/S");
	    defineCharacter( 84, "/T");
	    defineCharacter( 85, "/U");
	    defineCharacter( 86, "/V");
	    defineCharacter( 87, "/W");
	    defineCharacter( 88, "/X");
	    defineCharacter( 89, "/Y");
	    defineCharacter( 90, "/Z");
	    defineCharacter( 97, "/a");
	    // Codes 193 to 207 here hold spacing accent marks (/grave, /acute, /circumflex through
	    // /caron) rather than accented letters, so a single code from this run decodes only to the
	    // mark.
	    defineCharacter(194, "/acute");
	    defineCharacter(241, "/ae");
	    defineCharacter( 38, "/ampersand");
	    defineCharacter( 94, "/asciicircum");
	    defineCharacter(126, "/asciitilde");
	    defineCharacter( 42, "/asterisk");
	    defineCharacter( 64, "/at");
	    defineCharacter( 98, "/b");
	    defineCharacter( 92, "/backslash");
	    defineCharacter(124, "/bar");
	    defineCharacter(123, "/braceleft");
	    defineCharacter(125, "/braceright");
	    defineCharacter( 91, "/bracketleft");
	    defineCharacter( 93, "/bracketright");
	    defineCharacter(198, "/breve");
	    // Code 183 is /bullet here, while WinAnsiEncoding gives 183 to /periodcentered; this table
	    // puts /periodcentered at 180.
	    defineCharacter(183, "/bullet");
	    defineCharacter( 99, "/c");
	    defineCharacter(207, "/caron");
	    defineCharacter(203, "/cedilla");
	    defineCharacter(162, "/cent");
	    defineCharacter(195, "/circumflex");
	    defineCharacter( 58, "/colon");
	    defineCharacter( 44, "/comma");
	    defineCharacter(168, "/currency");
	    defineCharacter(100, "/d");
	    defineCharacter(178, "/dagger");
	    defineCharacter(179, "/daggerdbl");
	    defineCharacter(200, "/dieresis");
	    defineCharacter( 36, "/dollar");
	    defineCharacter(199, "/dotaccent");
	    defineCharacter(245, "/dotlessi");
	    defineCharacter(101, "/e");
	    defineCharacter( 56, "/eight");
	    defineCharacter(188, "/ellipsis");
	    defineCharacter(208, "/emdash");
	    defineCharacter(177, "/endash");
	    defineCharacter( 61, "/equal");
	    defineCharacter( 33, "/exclam");
	    defineCharacter(161, "/exclamdown");
	    defineCharacter(102, "/f");
	    defineCharacter(174, "/fi");
	    defineCharacter( 53, "/five");
	    defineCharacter(175, "/fl");
	    defineCharacter(166, "/florin");
	    defineCharacter( 52, "/four");
	    defineCharacter(164, "/fraction");
	    defineCharacter(103, "/g");
	    defineCharacter(251, "/germandbls");
	    defineCharacter(193, "/grave");
	    defineCharacter( 62, "/greater");
	    defineCharacter(171, "/guillemotleft");
	    defineCharacter(187, "/guillemotright");
	    defineCharacter(172, "/guilsinglleft");
	    defineCharacter(173, "/guilsinglright");
	    defineCharacter(104, "/h");
	    defineCharacter(205, "/hungarumlaut");
	    defineCharacter( 45, "/hyphen");
	    defineCharacter(105, "/i");
	    defineCharacter(106, "/j");
	    defineCharacter(107, "/k");
	    defineCharacter(108, "/l");
	    defineCharacter( 60, "/less");
	    defineCharacter(248, "/lslash");
	    defineCharacter(109, "/m");
	    defineCharacter(197, "/macron");
	    defineCharacter(110, "/n");
	    defineCharacter( 57, "/nine");
	    defineCharacter( 35, "/numbersign");
	    defineCharacter(111, "/o");
	    defineCharacter(250, "/oe");
	    defineCharacter(206, "/ogonek");
	    defineCharacter( 49, "/one");
	    defineCharacter(227, "/ordfeminine");
	    defineCharacter(235, "/ordmasculine");
	    defineCharacter(249, "/oslash");
	    defineCharacter(112, "/p");
	    defineCharacter(182, "/paragraph");
	    defineCharacter( 40, "/parenleft");
	    defineCharacter( 41, "/parenright");
	    defineCharacter( 37, "/percent");
	    defineCharacter( 46, "/period");
	    defineCharacter(180, "/periodcentered");
	    defineCharacter(189, "/perthousand");
	    defineCharacter( 43, "/plus");
	    defineCharacter(113, "/q");
	    defineCharacter( 63, "/question");
	    defineCharacter(191, "/questiondown");
	    defineCharacter( 34, "/quotedbl");
	    defineCharacter(185, "/quotedblbase");
	    defineCharacter(170, "/quotedblleft");
	    defineCharacter(186, "/quotedblright");
	    // Code 96 is /quoteleft and code 39 is /quoteright in this table, whereas WinAnsiEncoding
	    // gives 96 to /grave and 39 to /quotesingle. Text decoded with the other table therefore
	    // shows different marks for the same bytes.
	    defineCharacter( 96, "/quoteleft");
	    defineCharacter( 39, "/quoteright");
	    defineCharacter(184, "/quotesinglbase");
	    defineCharacter(169, "/quotesingle");
	    defineCharacter(114, "/r");
	    defineCharacter(202, "/ring");
	    defineCharacter(115, "/s");
	    defineCharacter(167, "/section");
	    defineCharacter( 59, "/semicolon");
	    defineCharacter( 55, "/seven");
	    defineCharacter( 54, "/six");
	    defineCharacter( 47, "/slash");
	    defineCharacter( 32, "/space");
	    defineCharacter(163, "/sterling");
	    defineCharacter(116, "/t");
	    defineCharacter( 51, "/three");
	    defineCharacter(196, "/tilde");
	    defineCharacter( 50, "/two");
	    defineCharacter(117, "/u");
	    defineCharacter( 95, "/underscore");
	    defineCharacter(118, "/v");
	    defineCharacter(119, "/w");
	    defineCharacter(120, "/x");
	    defineCharacter(165, "/yen");
	    defineCharacter(121, "/y");
	    defineCharacter(122, "/z");
	    defineCharacter( 48, "/zero");

	}
	
	/**
	 * Prints one row per code so a reader can see the table's contents; it takes no arguments and
	 * changes no state beyond the instance it creates.
	 */
	public static void main(String args[]) {
		StandardEncoding winAnsiEncoding = new StandardEncoding();
		String characterName;
		System.out.println("Decimal StandardEncoding Character");
		// Starts at 24 although no code below 32 is defined here, so the first rows show what
		// getNameFromNumber returns for undefined codes. 256 is the first value past one byte.
		for (int i=24;i<256;i++) {
		  characterName = winAnsiEncoding.getNameFromNumber (i);
		  System.out.print(i);          // Number
		  // Pads the code column to eight characters: a three-digit code gets five spaces and a
		  // two-digit code six, so 24 and 100 both fill eight columns.
		  if (String.valueOf(i).length() > 2)
		    System.out.print("     ");
		  else
		   System.out.print("      ");
		  System.out.print(characterName);    // Name
		  // Pads the name to 16 columns. For example, "/A" gets 14 spaces and "/quotesinglbase"
		  // (15 characters) gets one; a name of 16 or more characters gets none, and its last
		  // column shifts right.
		  for (int c=16-characterName.length();c>0;c--) {
		    System.out.print(" ");
		  }
		  // Converts the name back to a character instead of reusing the code, so the printed
		  // character comes from the name-keyed lookup and each row shows both directions of the
		  // table.
		  System.out.println(winAnsiEncoding.getCharacterFromName(characterName));    // Character
		}
	}

}
