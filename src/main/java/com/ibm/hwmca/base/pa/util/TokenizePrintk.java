/*
 * Scans a fixed list of C source files for printk statements and writes each distinct kernel
 * message to one XML file as a severity plus text tokens. main pulls one whole statement at a time
 * through getEntireLine and cuts the format string down to its literal text. It strips blank
 * quoted spans with takeOutRemainingQuotes and splits the rest into tokens at printf-style
 * directives and at backslash-n. It then asks inTokenArray whether that token list was already
 * written. The static reader and output stream are shared by main and getEntireLine, and the
 * finished file is parsed back with a DOM builder.
 */
package com.ibm.hwmca.base.pa.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Main to read the printk strings from a source file and generate xml out.
 */
public class TokenizePrintk
{
        /** our input file. */
        static private BufferedReader    input;

        /** our output file. */
        static private FilterOutputStream output;
        
        /**
         * Regex class matching one printf conversion character; after a '%' characters are skipped
         * until one matches, so "%02x" is consumed through the 'x' and "%%" through its second
         * '%'.
         */
        final static String printCtrlChar = "[dioxXucsfeEgGp%]";

        /** main.
         * @param args command line arguments not used
         */
        public static void main(String[] args)
        {
                System.out.println("starting syslogpipe.main");

                try
								{
									// Files are read in this order, each with its own reader, but
									// every message goes to the same output and the same duplicate
									// table.
									String[] srcFiles = {
									"//usr//src//linux-2.4//drivers//telephony//ixj.c",
									"//usr//src//linux-2.4//drivers//telephony//ixj_pcmcia.c",
									"//usr//src//linux-2.4//drivers//telephony//phonedev.c"
									};
								
									// Opened once before the file loop so that messages from every
									// source file end up inside a single file element.
									output = new FilterOutputStream(
										new FileOutputStream("//home//pauser//modem.xml"));
										

									String line = new String();
									String thisSeverity = new String();
									String texts = new String();
									String  shortenedText = new String();
									String  tempString = new String();
									int index = 0;
									int textStart = 0;
									int percentIndex = 0;
									int pTerm = 0;
									int eot = 0;
									int messageCount = 0;
									// Tokens of the current statement; cleared at the start of
									// each statement.
									ArrayList tokens = new ArrayList();
									// Token lists of the messages already written, at indexes 0 to
									// messageCount-1; stays null until the first message is kept.
									ArrayList[] tokenArray = null;

									output.write("<?xml version=\"1.0\"?>\n".getBytes());
									output.write(("<!DOCTYPE floppy SYSTEM "+
										"\"file:/home/pauser/javahmc/linuxhmc/data/pa/e100.dtd\">\n").getBytes());
									output.write("<file>\n".getBytes());

									System.out.println("number of src files = "+srcFiles.length);

									for ( int i=0; i < srcFiles.length; i++)
									{
										input = new BufferedReader(
												 new InputStreamReader(
												 new FileInputStream(srcFiles[i])));
										System.out.println("looping on src files file = "+srcFiles[i]);
										// getEntireLine returns an empty string at end of input,
										// which ends the scan of this file.
										while ((line=getEntireLine(input)).length() > 0) 
										{
												System.out.println("line to work with = "+line);
												tokens.clear();
												shortenedText="";
												tempString="";
												if ((index=line.indexOf("/*")) != -1)
												{
												}
												else if (((index=line.indexOf("KERN_")) != -1) &&
												 (line.indexOf("KERN_DEBUG") == -1))
												{
													//get the initial part of text
													if (((textStart=line.indexOf('\"', index)) != -1) &&
															(index != -1))
													{
														// Severity is the text from KERN_ up to the opening
														// quote, e.g. printk(KERN_INFO "ixj: card %d
														// found\n", n); gives "KERN_INFO".
														thisSeverity = line.substring(index, textStart).trim();
														System.out.println("severity = "+thisSeverity);
													}
													else
													{
													System.out.println("Failure finding begining of text");
													}
													index = textStart;
													System.out.println("complete line 1= "+line +" len = "+line.length());
													System.out.println("position of newline = "+line.indexOf("\\n"));
													// The text ends at the first literal backslash-n, or
													// at the last quote when there is none; for the
													// example above the line becomes "ixj: card %d
													// found".
													if ((eot=line.indexOf("\\n")) == -1)
														eot=line.lastIndexOf('\"');
													//get the shortened line
													line = line.substring( textStart+1, eot).trim();
													System.out.println("shortened Line ="+line);
													
													/* Now we are going to squeeze out any remaining quotes
													   and quoted strings. */
													if (line.indexOf('\"') != -1)
														line = takeOutRemainingQuotes(line);
													System.out.println("line with all quotes removed = "+line);

													boolean found = false;

													// Builds tempString one character at a time and
													// flushes it as a token at each directive or
													// newline; '<', '>' and '&' are escaped as they are
													// copied, so tokens can go into the XML unchanged.
													for (index = 0,
														texts=line.trim();
														index < texts.length(); 
														index++)
													{
														found = false;
														if ( texts.charAt(index) == '%')
														{
															index++;
															// A fragment is kept only if it is longer than three
															// characters after trimming, so "ixj: card " becomes
															// the token "ixj: card" but "on " is dropped.
															if (tempString.trim().length() > 3)
																tokens.add(tempString.trim());
															tempString ="";

															// Skips flag, width and length characters up to the
															// conversion character; the for loop's own index++
															// then steps past it.
															while ((! found) && (index < texts.length()))
															{
																if (Pattern.matches(
																		 printCtrlChar,
																		texts.substring(index, index+1)))
																{
																	found = true;
																}
																else
																	index++;
															} // end of while
														}  // end of if
														else if (texts.charAt(index) == '<')
														{
															tempString = tempString +"&lt;";
														}
														else if (texts.charAt(index) == '>')
														{
															tempString = tempString +"&gt;";
														}
														else if (texts.charAt(index) == '&')
														{
															tempString = tempString +"&amp;";
														}
														else if ((pTerm=texts.indexOf("\\n",index)) == index)
														{
															System.out.println(
																"found a newline tempString ="+
																tempString +" pterm= " +pTerm);
															if (tempString.trim().length() > 3)
																tokens.add(tempString.trim());
															tempString = "";
															// Together with the loop's increment this moves past
															// both characters of the backslash-n pair.
															index++; // poistion after the newline.
														}
														else
														{
															tempString = tempString+texts.charAt(index);
														}
													} //for
												} // if !=-1 && != KERN_DEBUG

												// Flushes the text after the last directive; in the
												// example " found" becomes the second token, giving
												// ["ixj: card", "found"].
												if ( (tempString.trim() != "") && 
												(tempString.trim().length() > 3))
												{
													tokens.add(tempString.trim());
												}
												// Only a non-empty token list that is not already
												// stored gets written; the same tokens under a
												// different severity count as a duplicate.
												if ((tokens.size() > 0) && !inTokenArray(
													tokenArray, tokens, messageCount))
												{
													// grow the array, keeping a null slot after the last message
													if (tokenArray == null)
														tokenArray = new ArrayList[messageCount + 2];
													else if (tokenArray.length < messageCount + 2)
														tokenArray = Arrays.copyOf(tokenArray, messageCount + 2);
													if (true)
													{
														System.out.println("adding this to our MessageTokenArray ");
														System.out.println("getMessageCount="+messageCount);
														System.out.println("TokenArray[getMessageCount]"+
															tokenArray[messageCount]); 
													}
													// The slot at messageCount is filled here, while the
													// extra slot from the growth above stays null; that
													// null is where the scan in inTokenArray stops.
													tokenArray[messageCount] = new ArrayList();
													if (true)
															System.out.println(
																"TokenArray[getMessageCount].size() ="+
																tokenArray[messageCount].size()); 
													for (int w = 0; w < tokens.size(); w++)
													{
														tokenArray[messageCount].add(tokens.get(w)); 
													}
													if (true)
															System.out.println(
																"TokenArray[getMessageCount].size() ="+
																tokenArray[messageCount].size()); 
													// messageCount advances only after the copy, so the
													// next duplicate search includes this message.
													messageCount++;
													if (true)
														System.out.println(" messageCount = "+messageCount);
													// Each kept message becomes one kernMessage element
													// holding a severity element and one token element
													// per token, in token order.
													output.write("<kernMessage>\n".getBytes());
													System.out.println("<kernMessage>");
													tempString ="    <severity>"+thisSeverity+"</severity>\n";
													output.write(tempString.getBytes());
													System.out.println(tempString);	
												
													for (int z = 0; z < tokens.size(); z++)
													{
														tempString = "    <token>" +(String)tokens.get(z)+"</token>\n";
														System.out.println(tempString);
														output.write(tempString.getBytes());
													}																	
													System.out.println("</kernMessage> ");
													output.write("</kernMessage>\n".getBytes());
												}
												else
												{
												System.out.println(
													"this was already in there ");
												}
										}
								}  // End Outerm For
							}
                catch (IOException e)
								{
                    // Any failure to open or read a source file ends the whole scan; the closing
                    // tag below is still attempted.
                    System.out.println("read error");
								}

                try
								{
                    output.write("</file>\n".getBytes());
                    input.close();
								}
                catch (IOException e)
								{
                    System.out.println("close error");
								}
								
                // Parses the written XML with a default DOM builder; any failure, such as
                // malformed output, only prints a stack trace.
                try
								{
									DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
									DocumentBuilder db = dbf.newDocumentBuilder();
									Document doc = db.parse(new File("modem.xml"));

									doc.getChildNodes();
								}
                catch (Exception e)
								{
                    e.printStackTrace();
								}

                System.out.println("Stopping SyslogPipe.main");
                // Exits with status 0 whatever errors were printed above.
                System.exit(0);
        } // main

                
        
         
        /**
         * Joins physical lines, without separators, from the first one containing "printk("
         * through the next one containing ';', so a call split over two lines comes back as one
         * string. Lines outside a call are skipped. Returns an empty string when input runs out
         * before a call is found, and whatever was gathered if reading throws.
         */
        public static String getEntireLine(BufferedReader inputFile) 
        {
        	String entireLine = new String();
        	String tempLine =  new String();
        	boolean entireLineFound = false;
        	boolean insideALine = false;
        	
        	try
        	{
        		System.out.println("inside getEntireLine" );
        		while ((tempLine = input.readLine() ) != null  && (! entireLineFound))
	            {
	            	if ((tempLine.indexOf("printk(")!= -1) || (insideALine))
	            	{
	            		entireLine += tempLine;
	            		// A line without ';' keeps insideALine set, so following lines are
	            		// appended until one contains ';'.
	            		if (tempLine.indexOf(";") == -1)
	            			insideALine = true;
	            		else
	            		{
	            			insideALine = false;
	            			entireLineFound = true;
	            		}
	            	}
	            }
        	}
        	catch( Exception e)
        	{
        		System.out.println("we could not read from file");
        	}
			System.out.println("entireLine = "+entireLine);
			return entireLine;
        }
         		
         		
          	
        /**
         * Removes blank quoted spans such as those between adjacent string literals. For x "  " y
         * the quotes are at 2 and 5 and the checked text is index 3 only, which is blank, so the
         * result is "x " + " y" = "x  y".
         */
        public static String takeOutRemainingQuotes(String line)
        {
            String result = new String(line);
            String betweenQuotes = new String();
            int firstQuote = 0;
            int lastQuote = 0;
            int indexToStartFrom = 0;
            boolean done = false;
			
			System.out.println("in TakeoutRemainingQuotes = "+line);
			
			//first of all handle the case where its only 
			// (\").
			
			
			
			if ( (firstQuote = result.indexOf('\"')) != -1 )
			{
				lastQuote = result.indexOf('\"',(firstQuote+1));
				// The checked text runs from just after the opening quote up to, but not
				// including, the character before the closing quote.
				betweenQuotes = result.substring(firstQuote+1, lastQuote-1);
				System.out.println("between quotes = "+betweenQuotes);
				System.out.println("  test "+(betweenQuotes.trim().length() == 0));
				if(betweenQuotes.trim().length() == 0)
				{
					result = result.substring(indexToStartFrom, firstQuote)+
						   result.substring(lastQuote+1);
				 }
				System.out.println("new result = "+result);
			}
			// If a quote is still present, the text from it onward is processed by a recursive
			// call and appended to result.
			if ((firstQuote = result.indexOf('\"')) != -1)
					result = result +takeOutRemainingQuotes(result.substring(firstQuote));
			return result;
        }


        /**
         * Returns true when a stored message has as many tokens as theseTokens and equal strings
         * position by position. Scanning starts at index 0 and stops at a null slot or after
         * messageCount. A null array means nothing is stored yet and gives false.
         */
        private static boolean inTokenArray(ArrayList[]  tokenArray, 
														ArrayList theseTokens,
														int    messageCount)
				{
						boolean found = false;
						boolean allMatched = true;

						if (tokenArray != null)
						{
								System.out.println(
									"inTokenArray==> tokenArray.length() = "+tokenArray.length+
									" thesTokens size = "+theseTokens.size()); 
								for(int i = 0; (i <= messageCount ) && 
										 (tokenArray[i] != null); i++)
								{
										System.out.println(
											"tokenArray[i].size = "+tokenArray[i].size()+ 
												" and theseTokens size "+theseTokens.size());
										// Lists of different length never match, e.g. ["ixj:
										// card"] against ["ixj: card", "found"].
										if (tokenArray[i].size() == theseTokens.size())
										{
												allMatched = true;
		  								  for(int z = 0; z < tokenArray[i].size(); z++)
												{
														System.out.println(
															" tokenArrayElement = ("+
															(String)tokenArray[i].get(z)+ ").equals( "+
															(String)theseTokens.get(z)+")");
														if (!((String)tokenArray[i].get(z)).equals(
															((String)theseTokens.get(z))))
																allMatched = false;
												} //for
												// Returns at the first full match; later stored
												// messages are not examined.
												if (allMatched)
												{
														found = true;
														return found;
												}
										} //if
										else {System.out.println(" sizes don't match ");}
								}		//for
						}
						else
								System.out.println("first time we will have to add the first one");
				
						return found;
				}

}
