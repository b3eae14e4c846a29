/*
 * Builds a lookup table that pairs single-byte character codes with slash-prefixed glyph names,
 * filled once in the constructor through the inherited defineCharacter. Later lookups by code or
 * by name through the inherited getters read only what the constructor put there. main builds one
 * instance and prints codes 24 to 255, each with its name and the character looked up again from
 * that name, in padded columns.
 */
package com.ibm.iseries400.ic.search.parser.pdf.encoding;

/** Windows Ansi Encoding. Undefined characters are 129, 141, 143, 144, 157, 160, 173. 
 */

public class WinAnsiEncoding extends Encoding {

  /**
   * Codes defined here cover 32 to 126 and 128 to 255, apart from the gaps already listed. Codes
   * 192 to 255 all hold letters except 215 (/multiply) and 247 (/divide), so the accented letters
   * form one block.
   */
  public WinAnsiEncoding() {

    defineCharacter( 65, "/A");
    defineCharacter(198, "/AE");
    defineCharacter(193, "/Aacute");
    defineCharacter(194, "/Acircumflex");
    defineCharacter(196, "/Adieresis");
    defineCharacter(192, "/Agrave");
    defineCharacter(197, "/Aring");
    defineCharacter(195, "/Atilde");
    defineCharacter( 66, "/B");
    defineCharacter( 67, "/C");
    defineCharacter(199, "/Ccedilla");
    defineCharacter( 68, "/D");
    defineCharacter( 69, "/E");
    defineCharacter(201, "/Eacute");
    defineCharacter(202, "/Ecircumflex");
    defineCharacter(203, "/Edieresis");
    defineCharacter(200, "/Egrave");
    defineCharacter(208, "/Eth");
    // Code 128 opens the 128-to-159 block, which holds typographic punctuation, /Euro, /trademark,
    // /florin and a few letters.
    defineCharacter(128, "/Euro");
    defineCharacter( 70, "/F");
    defineCharacter( 71, "/G");
    defineCharacter( 72, "/H");
    defineCharacter( 73, "/I");
    defineCharacter(205, "/Iacute");
    defineCharacter(206, "/Icircumflex");
    defineCharacter(207, "/Idieresis");
    defineCharacter(204, "/Igrave");
    defineCharacter( 74, "/J");
    defineCharacter( 75, "/K");
    defineCharacter( 76, "/L");
    defineCharacter( 77, "/M");
    defineCharacter( 78, "/N");
    defineCharacter(209, "/Ntilde");
    defineCharacter( 79, "/O");
    // Upper- and lowercase OE, S caron and Z caron, plus /Ydieresis, sit in the 128-to-159 block
    // at 140, 156, 138, 154, 142, 158 and 159, not at 192 and above, so letters cannot be found by
    // code range alone.
    defineCharacter(140, "/OE");
    defineCharacter(211, "/Oacute");
    defineCharacter(212, "/Ocircumflex");
    defineCharacter(214, "/Odieresis");
    defineCharacter(210, "/Ograve");
    defineCharacter(216, "/Oslash");
    defineCharacter(213, "/Otilde");
    defineCharacter( 80, "/P");
    defineCharacter( 81, "/Q");
    defineCharacter( 82, "/R");
    defineCharacter( 83, "/S");
    defineCharacter(138, "/Scaron");
    defineCharacter( 84, "/T");
    defineCharacter(222, "/Thorn");
    defineCharacter( 85, "/U");
    defineCharacter(218, "/Uacute");
    defineCharacter(219, "/Ucircumflex");
    defineCharacter(220, "/Udieresis");
    defineCharacter(217, "/Ugrave");
    defineCharacter( 86, "/V");
    defineCharacter( 87, "/W");
    defineCharacter( 88, "/X");
    defineCharacter( 89, "/Y");
    defineCharacter(221, "/Yacute");
    defineCharacter(159, "/Ydieresis");
    defineCharacter( 90, "/Z");
    defineCharacter(142, "/Zcaron");
    defineCharacter( 97, "/a");
    defineCharacter(225, "/aacute");
    defineCharacter(226, "/acircumflex");
    // Spacing accents are scattered in this table: /acute 180, /dieresis 168, /macron 175,
    // /cedilla 184, /circumflex 136, /tilde 152 and /grave 96. StandardEncoding, by contrast,
    // groups its accents at 193 to 207.
    defineCharacter(180, "/acute");
    defineCharacter(228, "/adieresis");
    defineCharacter(230, "/ae");
    defineCharacter(224, "/agrave");
    defineCharacter( 38, "/ampersand");
    defineCharacter(229, "/aring");
    defineCharacter( 94, "/asciicircum");
    defineCharacter(126, "/asciitilde");
    defineCharacter( 42, "/asterisk");
    defineCharacter( 64, "/at");
    defineCharacter(227, "/atilde");
    defineCharacter( 98, "/b");
    defineCharacter( 92, "/backslash");
    defineCharacter(124, "/bar");
    defineCharacter(123, "/braceleft");
    defineCharacter(125, "/braceright");
    defineCharacter( 91, "/bracketleft");
    defineCharacter( 93, "/bracketright");
    defineCharacter(166, "/brokenbar");   
    defineCharacter(149, "/bullet");   
    defineCharacter( 99, "/c");   
    defineCharacter(231, "/ccedilla"); 
    defineCharacter(184, "/cedilla"); 
    defineCharacter(162, "/cent"); 
    defineCharacter(136, "/circumflex"); 
    defineCharacter( 58, "/colon");   
    defineCharacter( 44, "/comma"); 
    defineCharacter(169, "/copyright"); 
    defineCharacter(164, "/currency"); 
    defineCharacter(100, "/d"); 
    defineCharacter(134, "/dagger"); 
    defineCharacter(135, "/daggerdbl"); 
    defineCharacter(176, "/degree"); 
    defineCharacter(168, "/dieresis"); 
    defineCharacter(247, "/divide"); 
    defineCharacter( 36, "/dollar"); 
    defineCharacter(101, "/e"); 
    defineCharacter(233, "/eacute"); 
    defineCharacter(234, "/ecircumflex"); 
    defineCharacter(235, "/edieresis"); 
    defineCharacter(232, "/egrave"); 
    defineCharacter( 56, "/eight"); 
    defineCharacter(133, "/ellipsis"); 
    defineCharacter(151, "/emdash"); 
    defineCharacter(150, "/endash"); 
    defineCharacter( 61, "/equal"); 
    defineCharacter(240, "/eth"); 
    defineCharacter( 33, "/exclam"); 
    defineCharacter(161, "/exclamdown"); 
    defineCharacter(102, "/f"); 
    defineCharacter( 53, "/five"); 
    defineCharacter(131, "/florin"); 
    defineCharacter( 52, "/four"); 
    defineCharacter(103, "/g"); 
    defineCharacter(223, "/germandbls"); 
    // Code 96 is /grave here but /quoteleft in StandardEncoding. The curly quotes in this table
    // live at 130, 132 and 145 to 148 instead.
    defineCharacter( 96, "/grave"); 
    defineCharacter( 62, "/greater"); 
    defineCharacter(171, "/guillemotleft"); 
    defineCharacter(187, "/guillemotright"); 
    defineCharacter(139, "/guilsinglleft"); 
    defineCharacter(155, "/guilsinglright"); 
    defineCharacter(104, "/h"); 
    defineCharacter( 45, "/hyphen"); 
    defineCharacter(105, "/i"); 
    defineCharacter(237, "/iacute"); 
    defineCharacter(238, "/icircumflex");
    defineCharacter(239, "/idieresis");
    defineCharacter(236, "/igrave");
    defineCharacter(106, "/j"); 
    defineCharacter(107, "/k"); 
    defineCharacter(108, "/l"); 
    defineCharacter( 60, "/less"); 
    defineCharacter(172, "/logicalnot"); 
    defineCharacter(109, "/m");
    defineCharacter(175, "/macron");
    defineCharacter(181, "/mu");
    defineCharacter(215, "/multiply");
    defineCharacter(110, "/n"); 
    defineCharacter( 57, "/nine"); 
    defineCharacter(241, "/ntilde"); 
    defineCharacter( 35, "/numbersign"); 
    defineCharacter(111, "/o"); 
    defineCharacter(243, "/oacute");
    defineCharacter(244, "/ocircumflex");
    defineCharacter(246, "/odieresis");
    defineCharacter(156, "/oe");
    defineCharacter(242, "/ograve");
    defineCharacter( 49, "/one");      
    defineCharacter(189, "/onehalf");      
    defineCharacter(188, "/onequarter");      
    defineCharacter(185, "/onesuperior");      
    defineCharacter(170, "/ordfeminine");      
    defineCharacter(186, "/ordmasculine");      
    defineCharacter(248, "/oslash");      
    defineCharacter(245, "/otilde");      
    defineCharacter(112, "/p");      
    defineCharacter(182, "/paragraph");      
    defineCharacter( 40, "/parenleft");      
    defineCharacter( 41, "/parenright");      
    defineCharacter( 37, "/percent");      
    defineCharacter( 46, "/period");      
    // Code 183 is /periodcentered here and /bullet in StandardEncoding. In this table /bullet is
    // 149, and 180, which StandardEncoding uses for /periodcentered, is /acute.
    defineCharacter(183, "/periodcentered");      
    defineCharacter(137, "/perthousand");      
    defineCharacter( 43, "/plus");      
    defineCharacter(177, "/plusminus");      
    defineCharacter(113, "/q");      
    defineCharacter( 63, "/question");      
    defineCharacter(191, "/questiondown");      
    defineCharacter( 34, "/quotedbl");      
    defineCharacter(132, "/quotedblbase");      
    defineCharacter(147, "/quotedblleft");      
    defineCharacter(148, "/quotedblright");      
    defineCharacter(145, "/quoteleft");      
    defineCharacter(146, "/quoteright");      
    defineCharacter(130, "/quotesinglbase");      
    defineCharacter( 39, "/quotesingle");      
    defineCharacter(114, "/r");      
    defineCharacter(174, "/registered");      
    defineCharacter(115, "/s");
    defineCharacter(154, "/scaron");
    defineCharacter(167, "/section");
    defineCharacter( 59, "/semicolon");
    defineCharacter( 55, "/seven");
    defineCharacter( 54, "/six");
    defineCharacter( 47, "/slash");
    defineCharacter( 32, "/space");
    defineCharacter(163, "/sterling");
    defineCharacter(116, "/t");
    defineCharacter(254, "/thorn");
    defineCharacter( 51, "/three");
    defineCharacter(190, "/threequarters");
    defineCharacter(179, "/threesuperior");
    defineCharacter(152, "/tilde");
    defineCharacter(153, "/trademark");
    defineCharacter( 50, "/two");
    defineCharacter(178, "/twosuperior");
    defineCharacter(117, "/u");            
    defineCharacter(250, "/uacute");
    defineCharacter(251, "/ucircumflex");
    defineCharacter(252, "/udieresis");
    defineCharacter(249, "/ugrave") ;           
    defineCharacter( 95, "/underscore");
    defineCharacter(118, "/v");            
    defineCharacter(119, "/w");            
    defineCharacter(120, "/x");            
    defineCharacter(121, "/y");            
    defineCharacter(253, "/yacute");
    defineCharacter(255, "/ydieresis");
    defineCharacter(165, "/yen");
    defineCharacter(122, "/z");
    defineCharacter(158, "/zcaron");
    defineCharacter( 48, "/zero");

  }

   /**
    * Prints one row per code for manual inspection of the table; it ignores its arguments.
    */
   public static void main(String args[]) {
    WinAnsiEncoding winAnsiEncoding = new WinAnsiEncoding();
    String characterName;
    System.out.println("Decimal WinAnsiEncoding Character");
    // Starts at 24 although the lowest code defined is 32. Rows below 32, at 127, and at the
    // listed gaps therefore show what getNameFromNumber returns for an undefined code.
    for (int i=24;i<256;i++) {
      characterName = winAnsiEncoding.getNameFromNumber (i);
      System.out.print(i);          // Number
      // A three-digit code is followed by five spaces and a two-digit code by six, so both 24 and
      // 200 fill eight columns before the name.
      if (String.valueOf(i).length() > 2)
        System.out.print("     ");
      else
       System.out.print("      ");
      System.out.print(characterName);    // Name
      // Pads names to 17 columns, one more than StandardEncoding's listing. Every name defined
      // here is at most 15 characters, so each gets at least two spaces: "/A" gets 15 and
      // "/guillemotright" gets two.
      for (int c=17-characterName.length();c>0;c--) {
        System.out.print(" ");
      }
      // The character comes from the name lookup rather than the code, so each row pairs the
      // code-to-name result with the name-to-character result for the same entry.
      System.out.println(winAnsiEncoding.getCharacterFromName(characterName));    // Character
    }
  }
}
