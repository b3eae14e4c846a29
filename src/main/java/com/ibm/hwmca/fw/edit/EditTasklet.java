/*
 * Runs an edit panel for one file. The initial request loads the file into an EditBean and shows
 * the panel, and later requests posted by the panel (save, refresh, cancel, page up and down, find
 * previous and next) are dispatched on their "request" value. Files longer than PAGING_LENGTH
 * bytes are split into 20-line pages, each kept in its own temporary file under a per-user
 * directory and shown one at a time, while smaller files are held whole in textEdit.
 * textEditRestore is the last loaded or saved text of the current view, and page modified flags
 * record edits on pages already left, so isModified can decide when to prompt.
 */
package com.ibm.hwmca.fw.edit;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class EditTasklet extends HwmcaPanelTasklet {

	/**
	 * The AUIML file holding the edit panel.
	 */
	private static final String AUIML_FILE_NAME =
		"com.ibm.hwmca.fw.edit.res.EditRes";

	/**
	 * The name of the edit panel.
	 */
	private static final String PANEL_NAME = "EditPanel";

	/**
	 * Compared against file.length() in bytes with '>': a 2,100,001-byte file is paged and a
	 * 2,100,000-byte file is not.
	 */
	private static final int PAGING_LENGTH = 2100000;
	/**
	 * readPage takes up to this many '\n'-terminated lines per page, so the last page may be
	 * shorter or empty.
	 */
	private static final int LINES_PER_PAGE = 20;
	/**
	 * The current user's id is appended to this to form subdirectory, and page files inside it are
	 * named page0, page1 and so on.
	 */
	private static final String TEMP_DIRECTORY = "/tmp/hmc/edit/";

	private File file;
	private EditBean editBean;
	/**
	 * Set once on the initial request and chooses, for every later request, between the page list
	 * and whole-text mode.
	 */
	private boolean paging;
	private boolean readOnly;
	private int currentPage;
	/**
	 * Page objects in file order, allocated only when paging; EditBean hides the page and find
	 * controls when paging is false.
	 */
	private ArrayList pages;
	private String textEdit;
	/**
	 * Baseline that the current text is compared with to detect edits; reset after each load,
	 * save, page change or successful find.
	 */
	private String textEditRestore;
	/**
	 * Shared by loadFile and readPage; opened and closed within loadFile.
	 */
	private BufferedReader reader;
	/**
	 * Shared by writeFile and writePage; opened and closed within writeFile.
	 */
	private BufferedWriter writer;
	private String subdirectory;

    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response) throws TaskletException {
		try {
	        if (request.isInitialRequest()) {
				EditProperties props =
					(EditProperties) presentationTaskParms.
					getData("props");
				file = new File( props.fileName );
				readOnly = props.readOnly;
				String title = props.title;
				if (title == null) {
					// Example: "logs/trace.txt" gives the title "trace.txt", and a name with no
					// '/' is used whole.
					int index = props.fileName.lastIndexOf('/');
					String shortFileName;
					if (index != -1) {
						shortFileName = props.fileName.substring(index + 1);
					} else {
						shortFileName = props.fileName;
					}
					title = new String(shortFileName);
				} else {
					title = new String(title);
				}
				// Creates an empty file only when asked to; otherwise a missing file falls through
				// to the warning below.
				if ((!file.exists()) && (props.createifnoexist)) {
					file.createNewFile();
				}
				if (file.exists()) {
					editBean = new EditBean();
					editBean.setBeanName("mybean");
					long length = file.length();
					if (length > 0) {
						// The temporary directory is emptied of leftover page files before mkdirs
						// and before loadFile creates new ones, and paging, pages and subdirectory
						// must all be set before loadFile runs.
						if (length > PAGING_LENGTH) {
							subdirectory = UserContext.getCurrentUserContext().
								getUserid();
							File subDirectoryFile = emptyDirectory();
							subDirectoryFile.mkdirs();
							currentPage = 0;
							pages = new ArrayList();
							paging = true;
						} else {
							paging = false;
						}
						textEdit = loadFile();
					} else {
						// An empty file is never read or paged; the panel starts with empty text.
						paging = false;
						textEdit = new String("");
					}
					textEditRestore = new String(textEdit);
					editBean.setPaging( paging );
					editBean.setReadOnly( readOnly );
					editBean.setTextEdit( textEdit );
					editBean.setTitle( title );
					// Shows the panel, bound to editBean under the name "mybean" that later update
					// calls use.
					response.replace( AUIML_FILE_NAME,
									  PANEL_NAME,
									  editBean );
				} else {
					LocalizableText messageBoxTitle =
						new LocalizableText(null,"EDIT");
					MessageText messageText =
						new BaseMessageText("EDIT1254");
					LocalizableText[] buttons = new LocalizableText[1];
					buttons[0] = CommonMsgInterface.OK_BUTTON;
					showMessageBox( true,
									messageBoxTitle,
									messageText,
									MsgType.WARNING_MESSAGE,
									buttons);
					// Reached when the file is absent and was not created: a warning is shown and
					// the task ends.
					response.terminate();
				}
			} else if (!request.isDisposed() &&
					   !request.isCanceled()) {
				// The values come from EditBean.panelAction, which always sends the panel text as
				// "textedit" and, for find requests, the search string as "findedit".
				String requestType = (String) request.getData("request");
				if (requestType.equals("save")) {
					textEdit = (String) request.getData( "textedit" );
					// Nothing is written unless some page or the current text differs from its
					// baseline, and even then only after the user answers yes.
					if (isModified()) {
						LocalizableText messageBoxTitle =
							new LocalizableText(null,"EDIT");
						MessageText messageText =
							new BaseMessageText("EDIT1250");
						LocalizableText[] buttons =
							new LocalizableText[2];
						buttons[0] = CommonMsgInterface.YES_BUTTON;
						buttons[1] = CommonMsgInterface.NO_BUTTON;
						LocalizableText reply =
							showMessageBox( true,
											messageBoxTitle,
											messageText,
											MsgType.QUESTION_MESSAGE,
											buttons);
						if (reply.equals(CommonMsgInterface.YES_BUTTON)) {
							if (paging) {
								// store page only if modified
								if(!textEdit.equals(textEditRestore)) {
									Page page = (Page) pages.
										get(currentPage);
									page.write(textEdit);
								}
							}
							writeFile();
							// the page flags are cleared only once the file is written
							if (paging) {
								// Flags are cleared only after writeFile returns, so a failed
								// write leaves them set and the next save still prompts.
								for (int i = 0;i < pages.size();i++) {
									Page page = (Page) pages.get(i);
									page.setModified(false);
								}
							}
							textEditRestore = new String(textEdit);
						}
					}
					// The panel keeps its text whether or not the user chose to save.
					response.noAction();
				} else if (requestType.equals("refresh")) {
					textEdit = (String) request.getData( "textedit" );
					if (isModified()) {
						LocalizableText messageBoxTitle =
							new LocalizableText(null,"EDIT");
						MessageText messageText =
							new BaseMessageText("EDIT1251");
						LocalizableText[] buttons =
							new LocalizableText[2];
						buttons[0] = CommonMsgInterface.YES_BUTTON;
						buttons[1] = CommonMsgInterface.NO_BUTTON;
						LocalizableText reply =
							showMessageBox( true,
											messageBoxTitle,
											messageText,
											MsgType.QUESTION_MESSAGE,
											buttons);
						if (reply.equals(CommonMsgInterface.YES_BUTTON)) {
							// In paging mode all pages are dropped, their files deleted and the
							// file reloaded from disk, returning the view to page 0.
							if (paging) {
								pages.clear();
								emptyDirectory();
								currentPage = 0;
								textEdit = loadFile();
								textEditRestore = new String(textEdit);
							} else {
								// restore the text last loaded or saved
								textEdit = textEditRestore;
							}
							// Pushes the text into the bean through EditBean.update, which
							// refreshes the edit field.
							response.update( "mybean", textEdit );
						} else {
							response.noAction();
						}
					} else {
						response.noAction();
					}
				} else if (requestType.equals("cancel")) {
					// A read-only panel closes without any prompt, since it cannot hold edits.
					if (!readOnly) {
						textEdit = (String) request.getData( "textedit" );
						if (isModified()) {
							LocalizableText messageBoxTitle =
								new LocalizableText(null,"EDIT");
							MessageText messageText =
								new BaseMessageText("EDIT1252");
							LocalizableText[] buttons =
								new LocalizableText[2];
							buttons[0] = CommonMsgInterface.YES_BUTTON;
							buttons[1] = CommonMsgInterface.NO_BUTTON;
							LocalizableText reply =
								showMessageBox( true,
												messageBoxTitle,
												messageText,
												MsgType.QUESTION_MESSAGE,
												buttons);
							// Yes here means discard the changes and close.
							if (reply.equals(CommonMsgInterface.YES_BUTTON)) {
								response.terminate();
							} else {
								response.noAction();
							}
						} else {
							response.terminate();
						}
					} else {
						response.terminate();
					}
				} else if (requestType.equals("pageup")) {
					// On the first page the request is ignored.
					if (currentPage > 0) {
						Page page;
						// store page if not readOnly
						if (!readOnly) {
							textEdit = (String) request.getData( "textedit");
							// The panel text is written back to the page file even when unchanged,
							// but the page is flagged only when it differs from the baseline.
							page = (Page) pages.get(currentPage);
							page.write(textEdit);
							// set modified if changed
							if(!textEdit.equals(textEditRestore)) {
								page.setModified(true);
							}
						}
						// read previous page
						currentPage--;
						page = (Page) pages.get(currentPage);
						textEdit = page.read();
						textEditRestore = new String(textEdit);
						response.update( "mybean", textEdit );
					} else {
						response.noAction();
					}
				} else if (requestType.equals("pagedown")) {
					// On the last page, index pages.size() - 1, the request is ignored.
					if (currentPage < pages.size() - 1) {
						Page page;
						// store page if not readOnly
						if (!readOnly) {
							textEdit = (String) request.getData( "textedit");
							page = (Page) pages.get(currentPage);
							page.write(textEdit);
							// set modified if changed
							if(!textEdit.equals(textEditRestore)) {
								page.setModified(true);
							}
						}
						// read next page
						currentPage++;
						page = (Page) pages.get(currentPage);
						textEdit = page.read();
						textEditRestore = new String(textEdit);
						response.update( "mybean", textEdit );
					} else {
						response.noAction();
					}
				} else if (requestType.equals("findprev")) {
					Page page;
					textEdit = (String) request.getData( "textedit" );
					// The current page is stored and flagged before searching so edits are not
					// lost when the search moves the view to another page.
					page = (Page) pages.get(currentPage);
					page.write(textEdit);
					// set modified if changed
					if(!textEdit.equals(textEditRestore)) {
						page.setModified(true);
					}
					String findString = (String) request.getData("findedit");
					// On a match, searchUp has already switched currentPage, textEdit and the
					// baseline.
					if (searchUp(findString)) {
						response.update( "mybean", textEdit );
					} else {
						// Not found: an information message is shown and the view stays on the
						// current page.
						LocalizableText messageBoxTitle =
							new LocalizableText(null,"EDIT");
						MessageText messageText =
							new BaseMessageText("EDIT1253");
						LocalizableText[] buttons =
							new LocalizableText[1];
						buttons[0] = CommonMsgInterface.OK_BUTTON;
						showMessageBox( true,
										messageBoxTitle,
										messageText,
										MsgType.INFORMATION_MESSAGE,
										buttons);
						response.noAction();
					}
				} else if (requestType.equals("findnext")) {
					Page page;
					textEdit = (String) request.getData( "textedit" );
					page = (Page) pages.get(currentPage);
					page.write(textEdit);
					// set modified if changed
					if(!textEdit.equals(textEditRestore)) {
						page.setModified(true);
					}
					String findString = (String) request.getData("findedit");
					// On a match, searchDown has already switched currentPage, textEdit and the
					// baseline.
					if (searchDown(findString)) {
						response.update( "mybean", textEdit );
					} else {
						LocalizableText messageBoxTitle =
							new LocalizableText(null,"EDIT");
						MessageText messageText =
							new BaseMessageText("EDIT1253");
						LocalizableText[] buttons =
							new LocalizableText[1];
						buttons[0] = CommonMsgInterface.OK_BUTTON;
						showMessageBox( true,
										messageBoxTitle,
										messageText,
										MsgType.INFORMATION_MESSAGE,
										buttons);
						response.noAction();
					}
				} else {
					// An unknown request type changes nothing.
					response.noAction();
				}
			} else {
				// Disposed or canceled requests end the task.
				response.terminate();
			}
		} catch (Exception e) {
			// Any exception, including I/O errors, is traced and shown; a file that could not be
			// loaded ends the task, otherwise the panel stays with its text.
			Trace.trace( "XEDT   F", e );
			LocalizableText[] buttons = { CommonMsgInterface.OK_BUTTON };
			showMessageBox( true, new LocalizableText(null,"EDIT"),
							new BaseMessageText("EDIT1255", new String[] { e.toString() }),
							MsgType.ERROR_MESSAGE, buttons );
			// A failure while loading ends the task; a failure on a later request leaves the panel
			// open with its text.
			if (request.isInitialRequest()) {
				response.terminate();
			} else {
				response.noAction();
			}
		}
    }

	public void logException(Throwable t) {
    }

	/**
	 * Example: with paging, editing page 2 and then moving to an unchanged page 3 still returns
	 * true, because page 2 was flagged when it was left; without paging only the text comparison
	 * applies.
	 */
	private boolean isModified() {
		boolean retValue = false;
		if (paging) {
			for(int i = 0; i < pages.size() ; i++) {
				Page page = (Page) pages.get(i);
				if (page.getModified()) {
					retValue = true;
					break;
				}
			}
		}
		if(!textEdit.equals(textEditRestore)) {
			retValue = true;
		}
		return retValue;
	}

	/**
	 * Deletes the files directly inside the user's temporary directory and returns that directory
	 * without creating it.
	 */
	private File emptyDirectory()
	{
		File file = new File( TEMP_DIRECTORY + subdirectory );
		if (file.exists()) {
			File[] listFiles = file.listFiles();
			for (int i = 0; i < listFiles.length;i++) {
				listFiles[i].delete();
			}
		}
		return file;
	}

	/**
	 * Reads each page after the current one from its file and stops at the first containing
	 * findString as a case-sensitive substring; the current page itself is never searched. Because
	 * indexOf("") is 0, an empty search string matches the next page.
	 */
	private boolean searchDown(String findString) throws IOException
	{
		boolean retValue = false;
		Page page;
		String pageText = new String();
		for(int i = currentPage + 1; i < pages.size();i++) {
			page = (Page) pages.get(i);
			pageText = page.read();
			if (pageText.indexOf(findString) != -1) {
				retValue = true;
				currentPage = i;
				textEdit = pageText;
				textEditRestore = new String(textEdit);
				break;
			}
		}
		return retValue;
	}

	/**
	 * Mirror of searchDown, scanning from the page before the current one back to page 0.
	 */
	private boolean searchUp(String findString) throws IOException
	{
		boolean retValue = false;
		Page page;
		String pageText = new String();
		for(int i = currentPage - 1; i >= 0;i--) {
			page = (Page) pages.get(i);
			pageText = page.read();
			if (pageText.indexOf(findString) != -1) {
				retValue = true;
				currentPage = i;
				textEdit = pageText;
				textEditRestore = new String(textEdit);
				break;
			}
		}
		return retValue;
	}

	/**
	 * In paging mode every page is read and stored through readPage, and the text of page 0 is
	 * returned; otherwise the whole file is read into one buffer.
	 */
	private String loadFile() throws IOException {
		reader = new BufferedReader( new FileReader( file ) );
		String retValue = new String();
		if (paging) {
			int pageNumber = 0;
			while (readPage( pageNumber )) {
				pageNumber++;
			}
			Page page = (Page) pages.get(0);
			retValue = page.read();
		} else {
			// The int cast holds because this branch runs only for files of at most PAGING_LENGTH
			// bytes.
			int length = (int) file.length();
			char[] buffer = new char[length];
			int count = reader.read( buffer, 0, length );
			// the byte length can exceed the number of decoded characters
			retValue = new String(buffer, 0, Math.max(count, 0));
		}
		reader.close();
		return retValue;
	}

	/**
	 * Reads characters one at a time, keeping each '\n' with its line, and returns false once end
	 * of stream is hit. Example: a 45-line file gives pages of 20, 20 and 5 lines, while a 40-line
	 * file ending in '\n' gives a third, empty page.
	 */
	private boolean readPage(int pageNumber) throws IOException {
		boolean retValue = true;
		String page = new String();
		for (int i = 0; i < LINES_PER_PAGE; i++) {
			StringBuffer line = new StringBuffer();
			int thisChar;
			while ((thisChar = reader.read()) != -1) {
				line.append((char) thisChar);
				if ((char) thisChar == '\n') {
					break;
				}
			}
			page = page.concat(new String(line.toString()));
			// A line ended by '\n' leaves thisChar holding '\n', so only end of stream ends the
			// loop early.
			if (thisChar == -1) {
				retValue = false;
				break;
			}
		}
		// The final, possibly partial or empty page is stored too, before false is returned.
		addPage( pageNumber, page );
		return retValue;
	}

	/**
	 * The page file is named after pageNumber, and pages is appended to, so indexes match only
	 * while callers pass 0, 1, 2 and so on in order.
	 */
	private void addPage(int pageNumber, String pageData) throws IOException {
		Page page = new Page( new File( TEMP_DIRECTORY + subdirectory + "/" +
										"page" + pageNumber ) );
		page.write( pageData );
		pages.add(page);
	}

	/**
	 * FileWriter truncates the file, and pages are joined in order; since each page keeps its '\n'
	 * characters, the original line breaks are reproduced.
	 */
	private void writeFile() throws IOException {
		writer = new BufferedWriter( new FileWriter( file ) );
		if (paging) {
			for (int i = 0; i < pages.size(); i++) {
				Page page = (Page) pages.get(i);
				String pageData = page.read();
				writePage(pageData);
			}
		} else {
			writePage( textEdit );
		}
		writer.close();
	}

	/**
	 * Relies on writer being opened by writeFile before the call and closed after.
	 */
	private void writePage( String pageData ) throws IOException {
		writer.write(pageData,0,pageData.length());
	}

	/**
	 * One page of a paged file, backed by its own temporary file, plus a flag recording edits not
	 * yet saved.
	 */
	private class Page {
		private File _file;
		private boolean _modified;

		public Page(File file)  throws IOException {
			_file = file;
			_modified = false;
			// Creates an empty file if none exists; an existing file is kept until write
			// overwrites it.
			_file.createNewFile();
		}

		public File getFile() {
			return _file;
		}

		public void setModified(boolean modified) {
			_modified = modified;
		}

		public boolean getModified() {
			return _modified;
		}

		public String read() throws IOException {
			// The buffer is sized by the byte length and filled by a single read call, and only
			// the characters actually read are kept.
			int length = (int) _file.length();
			char[] buffer = new char[length];
			BufferedReader reader =
				new BufferedReader( new FileReader( _file ));
			int count = reader.read( buffer, 0, length );
			reader.close();
			// the byte length can exceed the number of decoded characters
			return new String(buffer, 0, Math.max(count, 0));
		}

		public void write(String pageData) throws IOException {
			BufferedWriter writer =
				new BufferedWriter( new FileWriter( _file ));
			writer.write(pageData,0,pageData.length());
			writer.close();
		}
	}
}
