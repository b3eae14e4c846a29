package com.ibm.hwmca.fw.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Matches one file name against an ordered list of masks. In a mask, "*" matches any run of
 * characters, including none, and "?" matches exactly one character.
 */
public class QueryFilePath {

    private static final boolean debug = false;

	private String _tmpMask;
	private String _tmpFn;	  // Working copy of _fileName
	private String _fileName; // Particular file being searched on
	private boolean _moreMaskParsing;
	private boolean _foundPath;
	private int _begIndex;
	private int _endIndex;
	private int _countStars;
	private int _countQuestionMarks;
	private ArrayList _dfcMask;
	private ArrayList _dfcPath;
	
	// Constants for trace
	private static final String TRACE_MASKT = "XDFCQFPT";
	private static final String TRACE_MASKD = "XDFCQFPD";
	private static final String TRACE_MASKF = "XDFCQFPF";

	/**
	 * The lists are paired by position. dfcPath needs at least as many entries as dfcMask, because
	 * every mask read also reads one path.
	 */
	public QueryFilePath( String fileName, ArrayList dfcMask, ArrayList dfcPath )
	{
       	_dfcMask = dfcMask;
		_dfcPath = dfcPath;
		
		_fileName = fileName;
		_tmpFn = fileName;
	}
	
    /**
     * Returns the path paired with the first mask that matches, or "" if none does or the mask
     * list is empty.
     */
    public String getFilePath()
    {
		Iterator iteratorFilePath;
		Iterator iteratorMask;
		int indexStar;
		int indexQuestionMark;
		int tmpMaskLen;
		String filePath = "";
		
		_foundPath = false;

		iteratorFilePath = _dfcPath.iterator();
		iteratorMask = _dfcMask.iterator();

		//********************************************************************************/
		//*	Enter while loop to work through possible .dfc masks listed in full.dfc	*/
		//********************************************************************************/
		while ( iteratorMask.hasNext() && !_foundPath) {
    		_tmpMask = (String) iteratorMask.next();
			filePath = (String) iteratorFilePath.next();

			// Each mask is matched against the full file name
			_tmpFn = _fileName;

			_moreMaskParsing = true;
			_foundPath = false;
			indexStar = 0;
			indexQuestionMark = 0;
					
	    	//******************************************************
	    	//* Reduce the mask/file based on a question mark(s) *
	    	//******************************************************
			while ( _moreMaskParsing && _tmpMask.endsWith("?") ) {
	
				// There are more trailing "?"s than characters left, so the name is too short. For
				// example, "???" against "ab" fails here.
				if ( _tmpFn.length() < 1 ) {
					_moreMaskParsing = false;
					_foundPath = false;
					continue;
				}

				// Each trailing "?" consumes the last character of the name. So "x.df?" against
				// "x.dfc" leaves "x.df" against "x.df".
				_tmpFn=_tmpFn.substring(0,_tmpFn.length()-1);
				_tmpMask=_tmpMask.substring(0,_tmpMask.length()-1);
				
			} // End while
	
	    	//****************************************
	    	//* At this point tmpFn will still have *
	    	//* excess characters past any question *
	    	//* marks !!                            *
	    	//****************************************
			
			while ( _moreMaskParsing ) {
				
				indexStar = _tmpMask.indexOf("*");
				indexQuestionMark = _tmpMask.indexOf("?");
	
	       		//**************************************************************************/
	       		//*	No need to parse further if *'s and/or ?'s have been eliminated		*/
	       		//**************************************************************************/
	       		if (indexStar == -1 && indexQuestionMark == -1) {
	       			if (_tmpMask.equals(_tmpFn)) {
						_foundPath = true;
					} else {
						_foundPath = false;
					}
					_moreMaskParsing = false;
					continue;
	       		}
				
				// The mask starts with "?". No literal prefix can be compared, so countUntilChars
				// and processQuestionMarks handle it.
				if (indexQuestionMark == 0 && indexStar != 0) {
					//***************************************************
					//*	Let questionMarkParsing determine appropriate	*
					//*  mask to file compare to perform.				*
					//***************************************************
				} else {

					if (indexStar == -1) {
						indexStar = Integer.MAX_VALUE;
					}
					if (indexQuestionMark == -1) {
						indexQuestionMark = Integer.MAX_VALUE;
					}

					//************************************************************************
					//*	indexStar = Integer.MAX_VALUE if '*' not found
					//*	indexQuestionMark = Integer.MAX_VALUE if '?' not found
					//************************************************************************
					if ( indexStar < indexQuestionMark ) {
						// Compare the literal text before the first wildcard and cut it from both
						// strings. At index 0 this compares "" and changes nothing.
						compareString(indexStar, "*");
					} else if ( indexQuestionMark < indexStar ) {
						compareString(indexQuestionMark, "?");
					}

					//************************************************/
					//*  Process post "*" and/or "?" characters		*/
					//************************************************/

				} // *** End else

				tmpMaskLen = _tmpMask.length();
				_tmpFn.length();

				if ( _moreMaskParsing ) {

					countUntilChars();

					//***********************************************************
					//* If the rest of tmpMask consists only of *'s, the mask *
					//* has been matched								*
					//***********************************************************
					if ( tmpMaskLen == _countStars) {
						_moreMaskParsing = false;
						_foundPath = true;
					} else if (_countQuestionMarks != 0) { // *** Start if ( ??'s in tmpMask substring ) ***
						processQuestionMarks();

						if ( _moreMaskParsing && _countStars == 0 ) {
			    			//**************************************************************/
			    			//* Trim the leading ?'s off tmpMask if there are no *'s	*/
					    	//**************************************************************/
						    _tmpMask = _tmpMask.substring(_countQuestionMarks);
				     	} // *** End if ( tmpMask substring after processQuestionMarks ) ***
					} // *** End if ( ??'s in tmpMask substring ) ***********************
					
					// *********************************************************************/
					// * There are more to process because not and exact match of the entire string or substring And
					// * there are returned *'s																		*/
					// *********************************************************************/
					if (_moreMaskParsing && _countStars != 0) {  
					    // Consumes the next literal run after the "*"s. The outer loop then
					    // repeats on what is left.
					    processTextAfterStar();
				    } // *** End if ( _moreMaskParsing && _countStars != 0 )
				} // *** End if ( _moreMaskParsing )
    		}
    	}

		if (_foundPath) {
			return filePath;
		} else {
			return "";
		}
	}
			
	/**
	 * Sets _foundPath only provisionally. Later steps decide the final result.
	 */
	private void compareString(int index, String wildcard)
	{
		String partMask;
		
     	partMask = _tmpMask.substring(0, index);

		if (!_tmpFn.startsWith(partMask)) {
			_moreMaskParsing = false;
			_foundPath = false;
		} else {
			_foundPath = true;
			_tmpFn = _tmpFn.substring(index);
			_tmpMask = _tmpMask.substring(index);
		}
	}

	/**
	 * Counts the "?"s and "*"s before the first literal run, then records that run as [_begIndex,
	 * _endIndex] inclusive. For "*?ab*c": 1 star, 1 question mark, begin 2, end 3. With no
	 * literal, both indexes stay 0.
	 */
	private void countUntilChars() {
		String chToCompare;
		int tmpMaskLen;

		tmpMaskLen = _tmpMask.length();
		_endIndex = 0;
		_begIndex =  0;
		_countQuestionMarks = 0;
		_countStars = 0;
		
		for (int i = 0; i < tmpMaskLen; i++) {

 			chToCompare = _tmpMask.substring(i, i + 1);

 			if (chToCompare.equals("?")) {
				_countQuestionMarks++;
			} else if (chToCompare.equals("*")) {
				_countStars++;
			} else {
				_begIndex = i;
			    _endIndex = _begIndex;

				for (int j = i+1; j < tmpMaskLen; j++) {
					
					chToCompare = _tmpMask.substring(j, j + 1);
					
 					if ((chToCompare.equals("?")) || (chToCompare.equals("*"))) {
 						// Forces the inner loop to end at the first wildcard after the run.
 						j = tmpMaskLen;
					} else {
						_endIndex = j;
	    			}

				}
				// Forces the outer loop to stop, so only the first literal run is measured.
				i = tmpMaskLen;
			} // *** End if ?'s or *'s counted until string text section is found
		} // *** End for ( count ??'s or **'s until mask text section found ) ***
	}
	
	/**
	 * If the literal run ends the mask, the name must end with it. Otherwise the name is cut after
	 * the leftmost occurrence. For example, "*ab*c" against "xabyc" leaves "*c" against "yc".
	 */
	private void processTextAfterStar() {
		String partMask;
		int indexOfStr;
		
		partMask=_tmpMask.substring(_begIndex,_endIndex+1);

		if (_tmpMask.substring(_begIndex).length() == partMask.length()) {
			// If theres no more * and not question marks then......
			if (_tmpFn.endsWith(partMask)) {
				_moreMaskParsing = false;
				_foundPath = true;
			} else {
				_moreMaskParsing = false;
				_foundPath = false;
			}

		} else {
           	indexOfStr = _tmpFn.indexOf(partMask);
			// Take the first occurrence after which the rest of the mask still fits the rest of the name
			while (indexOfStr != -1 && !matchesRest(_tmpFn.substring(indexOfStr + partMask.length()),
					_tmpMask.substring(_endIndex + 1))) {
				indexOfStr = _tmpFn.indexOf(partMask, indexOfStr + 1);
			}

			if (indexOfStr == -1) {
				//File not equal to mask
				_moreMaskParsing = false;
				_foundPath = false;
			} else {
				_tmpMask=_tmpMask.substring(_endIndex+1);
				_tmpFn = _tmpFn.substring(indexOfStr + partMask.length());
			}
		}
	}
	
	/**
	 * Returns true if the given mask matches the given name.
	 */
	private static boolean matchesRest(String name, String mask) {
		ArrayList masks = new ArrayList();
		ArrayList paths = new ArrayList();
		masks.add(mask);
		paths.add("*");
		return new QueryFilePath(name, masks, paths).getFilePath().length() > 0;
	}

	/**
	 * Each leading "?" drops one character from the front of the name. The match fails if too few
	 * remain. Because a "?" precedes any literal here, _begIndex of 0 means no literal text was
	 * found.
	 */
	private void processQuestionMarks() {
		int tmpFnLen;

		tmpFnLen = _tmpFn.length();
		
		if ( tmpFnLen < _countQuestionMarks ) {
			_moreMaskParsing = false;
			_foundPath = false;
		} else {
			// Trim _tmpFn down the length of the invariant characters
			_tmpFn = _tmpFn.substring( _countQuestionMarks );
			
			if ( _tmpFn.length() == 0) {
				// The name is used up. It matches only if the mask has no literal text left.
				if ( _begIndex == 0 ) {
					// Example: _tmpMask: ?? eq/cinst/ynn/equalsQ?*.dfc
					//			_tmpFn: eq/cinst/ynn/equalsQule.dfc
					//			File does fit mask
					_moreMaskParsing = false;
					_foundPath = true;
				} else {
					// Example: _tmpMask: ?? eq/cinst/ynn/equalsQ?*.dfc
                    //			_tmpFn: eq/cinst/ynn/equalsQ.dfc
                    //			File does not fit mask
				    _moreMaskParsing = false;
			        _foundPath = false;
				}
			} else {  // The length is > 0.  See if there are any leading invariant characters.
				// Characters remain but no literal text follows. Without a "*" the name is too
				// long; with one, the "*" takes the rest.
				if ( _begIndex == 0 && _countStars == 0) {
					// Example: ??abc --- cab
					_moreMaskParsing = false;
					_foundPath = false;
				} else if ( _begIndex == 0 && _countStars != 0) {
					// There are leading invariant characters AND
					// there are *'s to parse so simply set return to true
					_moreMaskParsing = false;
					_foundPath = true;
				}
			} // *** End if ( There are invariant characters) ***

		} // *** End if ( There are more ?'s than characters in _tmpFn to match with)
	}

}
