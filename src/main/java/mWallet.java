/*
 * A MIDlet that locks a set of personal-record screens behind a master password and sends every
 * screen's commands through one listener. The constructor builds all fixed forms and lists, then
 * counts the records in the "enter" store so that startApp shows either first-time password
 * creation or the login form. commandAction tests the current displayable and command in a long
 * run of independent if blocks. Login compares the typed password with the stored record, and
 * Settings rewrites that record. The main menu leads to eight category submenus, each of which
 * opens an add form or fetches records from the shared datastore into a numbered list; choosing a
 * row reopens the matching form filled with that record.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Registers itself as the listener of every screen it builds, so all navigation comes back to
 * commandAction.
 */
public class mWallet extends MIDlet implements CommandListener {
	/**
	 * Screens built once in the constructor and reused: the main menu, one Add/Edit submenu per
	 * category, and the two category pickers for passwords and cards.
	 */
	private List menu, passMenu, cardMenu, noteMenu, emailMenu, softwareMenu,
			insuranceMenu, memberMenu, bankMenu, choice_p, choice_c;

	/**
	 * entry is the login form, first collects a new master password when none is stored, and
	 * changePass is the Settings form reached from the main menu.
	 */
	private Form entry, first, changePass;
	/**
	 * doneCommand is shared by the About and Help forms, and any screen that issues it returns to
	 * the main menu.
	 */
	private Command set, about, help, ok, exit, back, doneCommand;
	private Display display;
	/**
	 * Only pass is created as a PASSWORD field, so it alone masks input; the creation and change
	 * fields show typed text.
	 */
	private TextField pass, masterPass, masterConfirm, newPass, newConfirm;
	private StringItem st, cp, cp1, cp2;
	/**
	 * Index 0 holds the Add New icon and index 1 the Edit/View icon, and every submenu uses both.
	 */
	private Image[] submenuImages;
	/**
	 * Ordered to match the main menu rows, from index 0 for bank accounts through index 7 for
	 * notes.
	 */
	private Image[] iconImages;
	/**
	 * Record count of the "enter" store, read once in the constructor; zero makes startApp show
	 * first-run password creation.
	 */
	private int numRecords;
	
	/**
	 * Most recent add or edit form of each category; each Add New or list selection replaces it
	 * with a new instance.
	 */
	private addForm addpass;
	private cardForm cdfrm;
	private addNote addnt;
	private addEmail addem;
	private addSoftware addsf;
	private addInsurance addin;
	private addMember addmem;
	private addBank addbk;

	/**
	 * Records from the latest fetch for each category list. A list row's index is also the index
	 * into its Vector, so a selection depends on both being built from the same fetch.
	 */
	private Vector passLs, cardLs, noteLs, emailLs, softwareLs, insuranceLs, memberLs, bankLs;
	/**
	 * Record lists rebuilt on each Edit/View or category pick; commandAction recognises them by
	 * comparing against these current references.
	 */
	private List passlist, cardlist, notelist, emaillist, softwarelist, memberlist, insurancelist, banklist;
	/**
	 * One datastore serves both the master password read and every category's record fetch.
	 */
	private datastore dtr = new datastore();
	/**
	 * Scratch references filled while listing records, so after a listing loop each one holds the
	 * last record shown. passRec and cardRec start null, and the others start as new empty
	 * instances.
	 */
	private password passRec;
	private card cardRec;
	private note noteRec = new note();
	private email emailRec = new email();
	private software softwareRec = new software();
	private insurance insuranceRec = new insurance();
	private member memberRec = new member();
	private bank bankRec = new bank();

	/**
	 * Builds every fixed screen up front, then probes the "enter" record store; nothing is shown
	 * until startApp runs.
	 */
	public mWallet() {
		//Code for Loading all required images
		try {
			// Each array is allocated before its images load, so a failed load leaves that slot
			// and the later ones null while the array itself exists; List.append accepts a null
			// image, so the menus still build, just without icons.
			submenuImages = new Image[2];
			submenuImages[0] = Image.createImage("/add.png");
			submenuImages[1] = Image.createImage("/edit.png");
		} catch (IOException e) {
			System.err.println("EXCEPTION: Failed loading sub menu images!");
		}
		try {
			// Same pattern for the eight category icons; an IOException here is only logged.
			iconImages = new Image[8];
			iconImages[0] = Image.createImage("/bank.png");
			iconImages[1] = Image.createImage("/card.png");
			iconImages[2] = Image.createImage("/email.png");
			iconImages[3] = Image.createImage("/insurance.png");
			iconImages[4] = Image.createImage("/member.png");
			iconImages[5] = Image.createImage("/password.png");
			iconImages[6] = Image.createImage("/software.png");
			iconImages[7] = Image.createImage("/notes.png");
		} catch (IOException e) {
			System.err.println("EXCEPTION: Failed loading icon images!");
		}

		// GUI code begins here
		entry = new Form("mWallet");
		// Holds the creation fields when the store has no records; it shares the title of the
		// login form.
		first = new Form("mWallet");

		changePass = new Form("Settings");
		cp = new StringItem("",
				"To change the Master Password required for accessing mWallet enter a new password below.");
		// cp1 and cp2 carry the same text because an Item can belong to only one Form at a time:
		// cp1 goes on changePass and cp2 on first.
		cp1 = new StringItem("",
				"Do not lose the Master Password. It will not be possible to open mWallet and access your data if you lose this.");
		cp2 = new StringItem("",
				"Do not lose the Master Password. It will not be possible to open mWallet and access your data if you lose this.");

		// Shared commands; the listener tells screens apart by the Displayable it receives, so one
		// ok serves entry, first and changePass.
		ok = new Command("OK", Command.OK, 1);
		exit = new Command("Exit", Command.EXIT, 1);
		back = new Command("Back", Command.BACK, 1);
		set = new Command("Settings", Command.SCREEN, 1);
		// Both commands are HELP type, and the lower priority value 2 asks the device to place
		// Help ahead of About.
		help = new Command("Help", Command.HELP, 2);
		about = new Command("About", Command.HELP, 3);
		doneCommand = new Command ("Done", Command.SCREEN, 1);

		st = new StringItem("",
				"Welcome to mWallet!\nPlease create a Master Password for accessing mWallet.");

		// Plain 30-character fields; the match check in commandAction compares masterPass with
		// masterConfirm and newPass with newConfirm.
		masterPass = new TextField("Enter Password", "", 30, TextField.ANY);
		masterConfirm = new TextField("Confirm Password", "", 30, TextField.ANY);
		newPass = new TextField("Enter Password", "", 30, TextField.ANY);
		newConfirm = new TextField("Confirm Password", "", 30, TextField.ANY);

		// The login form offers only OK and Exit, so the rest of the application cannot be reached
		// until the password matches.
		entry.addCommand(ok);
		entry.addCommand(exit);
		pass = new TextField("Password", "", 30, TextField.PASSWORD);
		entry.append(pass);
		entry.setCommandListener(this);

		first.append(st);
		first.append(masterPass);
		first.append(masterConfirm);
		first.append(cp2);
		first.addCommand(exit);
		first.addCommand(ok);
		first.setCommandListener(this);

		changePass.append(cp);
		changePass.append(newPass);
		changePass.append(newConfirm);
		changePass.append(cp1);
		changePass.addCommand(back);
		changePass.addCommand(ok);
		changePass.setCommandListener(this);

		// An implicit list fires List.SELECT_COMMAND when a row is chosen. The row order here
		// fixes the index-to-submenu switch in commandAction, so both must change together.
		menu = new List("Main Menu", Choice.IMPLICIT);
		menu.append("Bank Accounts", iconImages[0]);
		menu.append("Cards", iconImages[1]);
		menu.append("Email Accounts", iconImages[2]);
		menu.append("Insurance", iconImages[3]);
		menu.append("Memberships", iconImages[4]);
		menu.append("Passwords", iconImages[5]);
		menu.append("Software Serials", iconImages[6]);
		menu.append("Personal Notes", iconImages[7]);
		menu.addCommand(exit);
		menu.addCommand(set);
		menu.addCommand(help);
		menu.addCommand(about);
		menu.setCommandListener(this);

		// The chosen row index goes straight to retrievePass as the category, so index 0 is
		// Computer Passwords and index 5 is Others; reordering these strings changes which records
		// appear under each name.
		String psc[] = { "Computer Passwords", "Dial-Up Accounts",
				"Online-Store Passwords", "Online-Banking Passwords",
				"Website Accounts", "Others" };
		choice_p = new List("Select Category", Choice.IMPLICIT, psc, null);
		choice_p.addCommand(back);
		choice_p.setCommandListener(this);
		
		// Likewise the index goes to retrieveCard, with index 0 for ATM, 1 for Credit and 2 for
		// Debit.
		String csc[] = { "ATM Cards", "Credit Cards", "Debit Cards"};
		choice_c = new List("Select Category", Choice.IMPLICIT, csc, null);
		choice_c.addCommand(back);
		choice_c.setCommandListener(this);

		// Every category submenu has the same two rows: index 0 opens an empty add form and index
		// 1 lists stored records.
		passMenu = new List("Passwords", Choice.IMPLICIT);
		passMenu.append("Add New", submenuImages[0]);
		passMenu.append("Edit/View", submenuImages[1]);
		passMenu.addCommand(back);
		passMenu.setCommandListener(this);

		cardMenu = new List("Cards", Choice.IMPLICIT);
		cardMenu.append("Add New", submenuImages[0]);
		cardMenu.append("Edit/View", submenuImages[1]);
		cardMenu.addCommand(back);
		cardMenu.setCommandListener(this);

		noteMenu = new List("Personal Notes", Choice.IMPLICIT);
		noteMenu.append("Add New", submenuImages[0]);
		noteMenu.append("Edit/View", submenuImages[1]);
		noteMenu.addCommand(back);
		noteMenu.setCommandListener(this);

		emailMenu = new List("Email Accounts", Choice.IMPLICIT);
		emailMenu.append("Add New", submenuImages[0]);
		emailMenu.append("Edit/View", submenuImages[1]);
		emailMenu.addCommand(back);
		emailMenu.setCommandListener(this);

		softwareMenu = new List("Software Serials", Choice.IMPLICIT);
		softwareMenu.append("Add New", submenuImages[0]);
		softwareMenu.append("Edit/View", submenuImages[1]);
		softwareMenu.addCommand(back);
		softwareMenu.setCommandListener(this);

		insuranceMenu = new List("Insurance", Choice.IMPLICIT);
		insuranceMenu.append("Add New", submenuImages[0]);
		insuranceMenu.append("Edit/View", submenuImages[1]);
		insuranceMenu.addCommand(back);
		insuranceMenu.setCommandListener(this);

		memberMenu = new List("Memberships", Choice.IMPLICIT);
		memberMenu.append("Add New", submenuImages[0]);
		memberMenu.append("Edit/View", submenuImages[1]);
		memberMenu.addCommand(back);
		memberMenu.setCommandListener(this);
		
		bankMenu = new List("Bank Accounts", Choice.IMPLICIT);
		bankMenu.append("Add New", submenuImages[0]);
		bankMenu.append("Edit/View", submenuImages[1]);
		bankMenu.addCommand(back);
		bankMenu.setCommandListener(this);

		
		// Display bound to this MIDlet; it is also passed to each add form's constructor.
		display = Display.getDisplay(this);

		//Count stored records to see whether a master password has been set
		RecordStore recordStore = null;
		// Stays at zero whenever opening or counting fails.
		numRecords = 0;

		try {
			// Opened with create set to true, so a first run yields a new empty store and a count
			// of zero.
			recordStore = RecordStore.openRecordStore("enter", true);
		} catch (Exception e) {
			System.out.println("Error: " + e.getMessage());
		} finally {
			try {
				// Runs in finally, so a count is attempted whether or not the open succeeded. If
				// the open threw, recordStore is null, this call throws, the catch logs it and
				// numRecords stays 0, which sends startApp to the first-run form.
				numRecords = recordStore.getNumRecords();
				recordStore.closeRecordStore();
			} catch (Exception e) {
				System.out.println("Error :" + e.getMessage());
			}
		}

	}

	public void startApp() throws MIDletStateChangeException {
		// With no stored master password the user must create one; otherwise the login form is
		// shown.
		if (numRecords == 0)
			display.setCurrent(first);
		else
			display.setCurrent(entry);
	}

	public void pauseApp() {
	}

	/**
	 * Drops the record references. The Exit handler calls this with true before notifyDestroyed.
	 */
	public void destroyApp(boolean b) {

		passRec = null;
		cardRec = null;
		emailRec = null;
		softwareRec = null;
		noteRec = null;
		memberRec = null;
		insuranceRec = null;
		bankRec = null;
	}

	/**
	 * Builds a new About form on each call; if the logo cannot load, the form is shown with text
	 * only.
	 */
	public void showAbout() {
		Form aboutForm = new Form("About");
		try {
			Image i = Image.createImage("/about.png");
			aboutForm.append(new ImageItem(null, i, ImageItem.LAYOUT_CENTER, null));
		} catch (IOException e) {
		}
		aboutForm.append("mWallet\nVersion 1.0\nExample Handset Apps\nCustomer Support:\nsupport@vendor.example\nVisit Us at:\nwww.vendor.example");
		aboutForm.addCommand(doneCommand);
		aboutForm.setCommandListener(this);
		display.setCurrent(aboutForm);
	}

	/**
	 * Builds a new Help form of static text on each call; its Done command leads back to the main
	 * menu through commandAction.
	 */
	public void showHelp() {
		String helpText = "mWallet allows you to save private, personal and confidential information safely.\n\nAll data saved in mWallet is encrypted and password protected.\n\nYou can store your data in 8 categories:\n1. Bank Accounts\n2. Cards - 3 sub categories to filter your data\ni. ATM\nii. Debit and\niii. Credit\n3. Email Accounts\n4. Insurance Policies\n5. Memberships\n6. Passwords - 6 sub categories to filter your data\ni. Computer Passwords\nii. Dial-Up Accounts\niii. Online Stores\niv. Online Banking\nv. Websites\nvi. Others\n7. Software Serials\n8. Personal Notes\n\nTo change the mWallet 'Master Password' select 'Settings' from the menu.\n\nNOTE: If you forget the 'Master Password' you will not be able to access your data.";
		Form helpForm = new Form("Help");
		helpForm.append(helpText);
		helpForm.addCommand(doneCommand);
		helpForm.setCommandListener(this);
		display.setCurrent(helpForm);
	}

	/**
	 * Single listener for every screen. The checks are independent ifs rather than else-ifs, so
	 * each event is tested against all of them in order, and a later matching block can replace a
	 * screen set by an earlier one.
	 */
	public void commandAction(Command com, Displayable dis) {

		if (dis == entry) {
			if (com == ok) {
				byte[] data = null;
				int i;
				// Stored master record, read through the shared datastore.
				data = dtr.getmaster();
				// a master password stored as text by an earlier build is still compared as text
				// until Settings stores it again as a salt and hash
				byte[] test = data.length == Encryptor.HASHED_LENGTH ? Encryptor.hashPassword(pass.getString(), data) : (pass.getString()).getBytes();
				int count = 0;
				// Bytes are compared only when the lengths agree; otherwise count stays 0, which
				// cannot equal a non-empty record's length. For a 4-byte record where only the
				// last byte differs, count ends at 3, not 4, so the error alert shows.
				if (data.length == test.length) {
					for (i = 0; i < data.length; i++) {
						if (data[i] == test[i]) {
							count++;
						}
					}
				}

				if (count == data.length) {
					display.setCurrent(menu);

				} else {
					Alert a1 = new Alert("Error",
							"Incorrect Password, try again", null,
							AlertType.ERROR);
					// FOREVER keeps the alert up until it is dismissed, and the two-argument
					// setCurrent then returns to entry with the typed text still in pass.
					a1.setTimeout(Alert.FOREVER);
					display.setCurrent(a1, entry);
				}
			} 

		}
		
		// Back from Settings discards the fields' contents unsaved and returns to the main menu.
		if ((dis == changePass) && (com == back)) {
			display.setCurrent(menu);
		}
		
		if ((dis == menu) && (com == about))
			showAbout();

		if((dis == menu) && (com == help))
			showHelp();

		// Any screen carrying doneCommand returns to the main menu; only the About and Help forms
		// add it.
		if (com == doneCommand)
			display.setCurrent(menu);
		
		
		if ((dis == changePass) && (com == ok)) {
			RecordStore recordStore = null;
			// Rejects an empty entry or a single space; other whitespace-only strings pass this
			// check.
			if (newPass.getString().equals("") || newPass.getString().equals(" "))
			{
				Alert a1 = new Alert("Changing Password", "Please enter a valid password." , null, AlertType.ERROR);
				a1.setTimeout(Alert.FOREVER);
				// Single-argument setCurrent returns to the screen that was current before the
				// alert, here changePass.
				display.setCurrent(a1);
			}	
			else {
			// The new password is stored only when both fields match exactly.
			if (newPass.getString().equals(newConfirm.getString())) 
			{
				boolean saved = false;
				try {
					// Hashed before the store is touched, so an exception here leaves the existing
					// record in place.
					byte[] rec = Encryptor.hashPassword(newPass.getString(), null);
					try {
						// Deleting and recreating the store leaves exactly one record, the one
						// login reads. If the store is missing, the delete throws and that
						// exception is ignored.
						RecordStore.deleteRecordStore("enter");
					} catch (RecordStoreException r) {
						
					}

					recordStore = RecordStore.openRecordStore("enter", true);
					recordStore.addRecord(rec, 0, rec.length);
					// Set only after addRecord returns, so the result alert reports a failure in
					// any earlier step.
					saved = true;
				} catch (Exception e) {
					System.out.println("Error: " + e.getMessage());
					} 
				finally {
					try {
						// Closed in finally; if the open failed, recordStore is null and the
						// resulting exception is only logged.
						recordStore.closeRecordStore();
						} 
					catch (Exception e) {
						System.out.println("Error :" + e.getMessage());
						}
					Alert a2 = new Alert("Changing Password", saved ? "Success!" : "Failed!", null, AlertType.INFO);
					a2.setTimeout(Alert.FOREVER);
					// Shows Success or Failed, and then the main menu either way.
					display.setCurrent(a2, menu);
					
					} 
			} 
			
			else
			{
				// On mismatch nothing is written and the user returns to the Settings form.
				Alert a1 = new Alert("Error", "Password Mismatch", null, AlertType.ERROR);
				a1.setTimeout(Alert.FOREVER);
				display.setCurrent(a1, changePass);
			}
		}	
	}

		// First-run creation follows the same blank check, hash and delete-then-recreate steps as
		// Settings.
		if ((dis == first) && (com == ok)) {
			RecordStore recordStore = null;
			if (masterPass.getString().equals("") || masterPass.getString().equals(" ")) {
				Alert a10 = new Alert("Master Password", "Please enter a valid password.", null, AlertType.ERROR);
				a10.setTimeout(Alert.FOREVER);
				display.setCurrent(a10);
			} else {
				if (masterPass.getString().equals(masterConfirm.getString())) {
					boolean saved = false;
					try {
						byte[] rec = Encryptor.hashPassword(masterPass.getString(), null);
						try {
							RecordStore.deleteRecordStore("enter");
						} catch (RecordStoreException r) {
						}

						recordStore = RecordStore.openRecordStore("enter", true);
						recordStore.addRecord(rec, 0, rec.length);
						saved = true;
					} catch (Exception e) {
						System.out.println("Error: " + e.getMessage());
					} finally {
						try {
							recordStore.closeRecordStore();
						} catch (Exception e) {
							System.out.println("Error :" + e.getMessage());
						}
						// On success the user lands on the login form and must type the new
						// password; on failure the alert returns to first.
						if (saved)
							display.setCurrent(entry);
						else {
							Alert a1 = new Alert("Master Password", "Failed!", null, AlertType.ERROR);
							a1.setTimeout(Alert.FOREVER);
							display.setCurrent(a1, first);
						}
					}
				} else {
					Alert a1 = new Alert("Error", "Error in Retyping password", null, AlertType.ERROR);
					a1.setTimeout(Alert.FOREVER);
					display.setCurrent(a1, first);
				}
			}
		}

	
		// Exit appears on entry, first and the main menu. It clears the references and ends the
		// MIDlet.
		if (com == exit) {
			destroyApp(true);
			notifyDestroyed();
		}
		
		// Back from any category submenu returns to the main menu.
		if ((dis == passMenu) && (com == back))
			display.setCurrent(menu);
		
		if ((dis == cardMenu) && (com == back))
			display.setCurrent(menu);

		if ((dis == noteMenu) && (com == back))
			display.setCurrent(menu);

		if ((dis == emailMenu) && (com == back))
			display.setCurrent(menu);
		
		if ((dis == softwareMenu) && (com == back))
			display.setCurrent(menu);
		
		if ((dis == insuranceMenu) && (com == back))
			display.setCurrent(menu);
		
		if ((dis == memberMenu) && (com == back))
			display.setCurrent(menu);
		
		if ((dis == bankMenu) && (com == back))
			display.setCurrent(menu);
		
		// Settings is reachable only from the main menu, so the master password can be changed
		// only after login.
		if ((dis == menu) && (com == set))
			display.setCurrent(changePass);

		// Row indices follow the append order in the constructor: 0 is Bank Accounts and 7 is
		// Personal Notes.
		if ((dis == menu) && (com == List.SELECT_COMMAND)) {
			switch (menu.getSelectedIndex()) {
			case 0:
				display.setCurrent(bankMenu);
				break;

			case 1:
				display.setCurrent(cardMenu);
				break;

			case 2:
				display.setCurrent(emailMenu);
				break;

			case 3:
				display.setCurrent(insuranceMenu);
				break;

			case 4:
				display.setCurrent(memberMenu);
				break;

			case 5:
				display.setCurrent(passMenu);
				break;

			case 6:
				display.setCurrent(softwareMenu);
				break;

			case 7:
				display.setCurrent(noteMenu);
				break;

			default:
				break;

			}

		}
		
		// Row 0 creates a new empty add form with this submenu. Row 1 first asks for a category,
		// because passwords are fetched per category.
		if ((dis == passMenu) && (com == List.SELECT_COMMAND)) {
			switch (passMenu.getSelectedIndex()) {
			case 0:
				addpass = new addForm(display, passMenu);
				display.setCurrent(addpass);
				break;
			case 1:
				display.setCurrent(choice_p);
				break;
				
			default:
				break;
			}
	}
		
		// Cards follow the same two-step path, with choice_c as the category picker.
		if ((dis == cardMenu) && (com == List.SELECT_COMMAND)) {
			switch (cardMenu.getSelectedIndex()) {
			case 0:
				cdfrm = new cardForm(display, cardMenu);
				display.setCurrent(cdfrm);
				break;
			case 1:
				display.setCurrent(choice_c);
				break;
				
			default:
				break;
			}
	}

		// For notes, row 0 opens an empty add form and row 1 lists every stored note without a
		// category step.
		if ((dis == noteMenu) && (com == List.SELECT_COMMAND)) {
			switch (noteMenu.getSelectedIndex()) {
			case 0:
				addnt = new addNote(display, noteMenu);
				display.setCurrent(addnt);
				break;
			case 1:
				// A new list is built on each visit, so rows never pile up; its Back command and
				// listener are added again each time.
				notelist = new List("Personal Notes", List.IMPLICIT);
				notelist.addCommand(back);
				notelist.setCommandListener(this);
				noteLs = dtr.retrieveNotes();
				// An empty result shows an INFO alert and then the submenu instead of an empty
				// list.
				if (noteLs.size() == 0) {
					Alert a1 = new Alert("Personal Notes", "No Data", null, AlertType.INFO);
					a1.setTimeout(Alert.FOREVER);
					display.setCurrent(a1, noteMenu);
				} else {
					// Rows are numbered from 1 and labelled by title, so a third note titled
					// Shopping shows as "3: Shopping". Row i matches noteLs element i, which the
					// notelist selection handler depends on.
					for (int i = 0; i < noteLs.size(); i++) {
						noteRec = (note) noteLs.elementAt(i);
						StringBuffer buff = new StringBuffer(Integer.toString(i + 1));
						buff.append(": ").append(noteRec.getTitle());
						notelist.append(buff.toString(), null);
					}
					display.setCurrent(notelist);
				}
				break;

			default:
				break;

			}
		}

		// Same add-or-list pattern as notes, with rows labelled by getKey.
		if ((dis == emailMenu) && (com == List.SELECT_COMMAND)) {
			switch (emailMenu.getSelectedIndex()) {
			case 0:
				addem = new addEmail(display, emailMenu);
				display.setCurrent(addem);
				break;
			case 1:
				emaillist = new List("Email Accounts", List.IMPLICIT);
				emaillist.addCommand(back);
				emaillist.setCommandListener(this);
				emailLs = dtr.retrieveEmail();
				if (emailLs.size() == 0) {
					Alert a1 = new Alert("Email Accounts", "No Data", null, AlertType.INFO);
					a1.setTimeout(Alert.FOREVER);
					display.setCurrent(a1, emailMenu);
				} else {
					for (int i = 0; i < emailLs.size(); i++) {
						emailRec = (email) emailLs.elementAt(i);
						StringBuffer buff = new StringBuffer(Integer.toString(i + 1));
						buff.append(": ").append(emailRec.getKey());
						emaillist.append(buff.toString(), null);
					}
					display.setCurrent(emaillist);
				}
				break;

			default:
				break;
		}
	}
		
		// Same add-or-list pattern, with bank rows labelled by getKey.
		if ((dis == bankMenu) && (com == List.SELECT_COMMAND)) {
			switch (bankMenu.getSelectedIndex()) {
			case 0:
				addbk = new addBank(display, bankMenu);
				display.setCurrent(addbk);
				break;
			case 1:
				banklist = new List("Bank Accounts", List.IMPLICIT);
				banklist.addCommand(back);
				banklist.setCommandListener(this);
				bankLs = dtr.retrieveBank();
				if (bankLs.size() == 0) {
					Alert a1 = new Alert("Bank Accounts", "No Data", null, AlertType.INFO);
					a1.setTimeout(Alert.FOREVER);
					display.setCurrent(a1, bankMenu);
				} else {
					for (int i = 0; i < bankLs.size(); i++) {
						bankRec = (bank) bankLs.elementAt(i);
						StringBuffer buff = new StringBuffer(Integer.toString(i + 1));
						buff.append(": ").append(bankRec.getKey());
						banklist.append(buff.toString(), null);
					}
					display.setCurrent(banklist);
				}
				break;

			default:
				break;
		}
	}
		
		// Same add-or-list pattern, with software rows labelled by getKey.
		if ((dis == softwareMenu) && (com == List.SELECT_COMMAND)) {
			switch (softwareMenu.getSelectedIndex()) {
			case 0:
				addsf = new addSoftware(display, softwareMenu);
				display.setCurrent(addsf);
				break;
			case 1:
				softwarelist = new List("Software Serials", List.IMPLICIT);
				softwarelist.addCommand(back);
				softwarelist.setCommandListener(this);
				softwareLs = dtr.retrieveSoftware();
				if (softwareLs.size() == 0) {
					Alert a1 = new Alert("Software Serials", "No Data", null, AlertType.INFO);
					a1.setTimeout(Alert.FOREVER);
					display.setCurrent(a1, softwareMenu);
				} else {
					for (int i = 0; i < softwareLs.size(); i++) {
						softwareRec = (software) softwareLs.elementAt(i);
						StringBuffer buff = new StringBuffer(Integer.toString(i + 1));
						buff.append(": ").append(softwareRec.getKey());
						softwarelist.append(buff.toString(), null);
					}
					display.setCurrent(softwarelist);
				}
				break;

			default:
				break;
		}

	}

		// Same add-or-list pattern; here the list and alert are titled Insurance Policies.
		if ((dis == insuranceMenu) && (com == List.SELECT_COMMAND)) {
			switch (insuranceMenu.getSelectedIndex()) {
			case 0:
				addin = new addInsurance(display, insuranceMenu);
				display.setCurrent(addin);	
				break;
			case 1:
				insurancelist = new List("Insurance Policies", List.IMPLICIT);
				insurancelist.addCommand(back);
				insurancelist.setCommandListener(this);
				insuranceLs = dtr.retrieveInsurance();
				if (insuranceLs.size() == 0) {
					Alert a1 = new Alert("Insurance Policies", "No Data", null, AlertType.INFO);
					a1.setTimeout(Alert.FOREVER);
					display.setCurrent(a1, insuranceMenu);
				} else {
					for (int i = 0; i < insuranceLs.size(); i++) {
						insuranceRec = (insurance) insuranceLs.elementAt(i);
						StringBuffer buff = new StringBuffer(Integer.toString(i + 1));
						buff.append(": ").append(insuranceRec.getKey());
						insurancelist.append(buff.toString(), null);
					}
					display.setCurrent(insurancelist);
				}
				break;

			default:
				break;
		}
	}
		
		// Same add-or-list pattern, with membership rows labelled by getKey.
		if ((dis == memberMenu) && (com == List.SELECT_COMMAND)) {
			switch (memberMenu.getSelectedIndex()) {
			case 0:
				addmem = new addMember(display, memberMenu);
				display.setCurrent(addmem);
				break;
			case 1:
				memberlist = new List("Memberships", List.IMPLICIT);
				memberlist.addCommand(back);
				memberlist.setCommandListener(this);
				memberLs = dtr.retrieveMember();
				if (memberLs.size() == 0) {
					Alert a1 = new Alert("Memberships", "No Data", null, AlertType.INFO);
					a1.setTimeout(Alert.FOREVER);
					display.setCurrent(a1, memberMenu);
				} else {
					for (int i = 0; i < memberLs.size(); i++) {
						memberRec = (member) memberLs.elementAt(i);
						StringBuffer buff = new StringBuffer(Integer.toString(i + 1));
						buff.append(": ").append(memberRec.getKey());
						memberlist.append(buff.toString(), null);
					}
					display.setCurrent(memberlist);
				}
				break;

			default:
				break;
		}

	}

		// Back from a category picker returns to its own submenu rather than the main menu.
		if ((dis == choice_p) && (com == back))
			display.setCurrent(passMenu);
		
		if ((dis == choice_c) && (com == back))
			display.setCurrent(cardMenu);

		// The notelist and emaillist blocks below also handle Back and set the same screen.
		if ((dis == notelist) && (com == back))
			display.setCurrent(noteMenu);

		if ((dis == emaillist) && (com == back))
			display.setCurrent(emailMenu);
		
		// The category row index chooses which passwords retrievePass returns, and rows are
		// labelled by getKey.
		if ((dis == choice_p) && (com == List.SELECT_COMMAND)) {
			passlist = new List("Passwords", List.IMPLICIT);
			passlist.addCommand(back);
			passlist.setCommandListener(this);

			passLs = dtr.retrievePass(choice_p.getSelectedIndex());
			if (passLs.size() == 0) {
				Alert a1 = new Alert("Passwords", "No Data", null, AlertType.INFO);
				a1.setTimeout(Alert.FOREVER);
				display.setCurrent(a1, choice_p);
			} else {
				for (int i = 0; i < passLs.size(); i++) {
					passRec = (password) passLs.elementAt(i);
					StringBuffer buff = new StringBuffer(Integer.toString(i + 1));
					buff.append(": ").append(passRec.getKey());
					passlist.append(buff.toString(), null);
				}
				display.setCurrent(passlist);
			}
		}
		
		// Cards are fetched by category in the same way, but rows are labelled by getName.
		if ((dis == choice_c) && (com == List.SELECT_COMMAND)) {
			cardlist = new List("Cards", List.IMPLICIT);
			cardlist.addCommand(back);
			cardlist.setCommandListener(this);

			cardLs = dtr.retrieveCard(choice_c.getSelectedIndex());
			if (cardLs.size() == 0) {
				Alert a1 = new Alert("Cards", "No Data", null, AlertType.INFO);
				a1.setTimeout(Alert.FOREVER);
				display.setCurrent(a1, choice_c);
			} else {
				for (int i = 0; i < cardLs.size(); i++) {
					cardRec = (card) cardLs.elementAt(i);
					StringBuffer buff = new StringBuffer(Integer.toString(i + 1));
					buff.append(": ").append(cardRec.getName());
					cardlist.append(buff.toString(), null);
				}
				display.setCurrent(cardlist);
			}
		}
		
		// Choosing a note creates an addNote with this list, then setData fills it with noteLs
		// element i, found by the selected index, and hands it noteMenu.
		if (dis == notelist) {
			if (com == List.SELECT_COMMAND) {
				addnt = new addNote(display, notelist);
				addnt.setData((note) noteLs.elementAt(notelist.getSelectedIndex()), noteMenu);
				display.setCurrent(addnt);
			}
			if (com == back)
				display.setCurrent(noteMenu);

		}
		// Back returns to choice_p rather than passMenu, because this list was reached through the
		// picker; setData is given choice_p as well.
		if (dis == passlist) {
			if (com == List.SELECT_COMMAND) {
				addpass = new addForm(display, passlist);
				addpass.setData((password) passLs.elementAt(passlist.getSelectedIndex()), choice_p);
				display.setCurrent(addpass);
			}

			else if (com == back)
				display.setCurrent(choice_p);
			
		}
		
		// Email rows open an addEmail filled with the matching emailLs element, with emailMenu
		// given to setData.
		if (dis == emaillist) 
		{
			if (com == List.SELECT_COMMAND) {
				addem = new addEmail(display, emaillist);
				addem.setData((email) emailLs.elementAt(emaillist.getSelectedIndex()), emailMenu);
				display.setCurrent(addem);
			}
			if (com == back)
				display.setCurrent(emailMenu);

		}
		
		// Bank rows open an addBank filled with the matching bankLs element, with bankMenu given
		// to setData.
		if (dis == banklist) {
			if (com == List.SELECT_COMMAND) {
				addbk = new addBank(display, banklist);
				addbk.setData((bank) bankLs.elementAt(banklist.getSelectedIndex()), bankMenu);
				display.setCurrent(addbk);
			}
			if (com == back)
				display.setCurrent(bankMenu);

		}
		
		// Software rows open an addSoftware filled with the matching softwareLs element.
		if (dis == softwarelist) {
			if (com == List.SELECT_COMMAND) {
				addsf = new addSoftware(display, softwarelist);
				addsf.setData((software) softwareLs.elementAt(softwarelist.getSelectedIndex()), softwareMenu);
				display.setCurrent(addsf);
			}
			if (com == back)
				display.setCurrent(softwareMenu);

		}
		
		// Insurance rows open an addInsurance filled with the matching insuranceLs element.
		if (dis == insurancelist) {
			if (com == List.SELECT_COMMAND) {
				addin = new addInsurance(display, insurancelist);
				addin.setData((insurance) insuranceLs.elementAt(insurancelist.getSelectedIndex()), insuranceMenu);
				display.setCurrent(addin);
			}
			if (com == back)
				display.setCurrent(insuranceMenu);

		}
		
		// Membership rows open an addMember filled with the matching memberLs element.
		if (dis == memberlist) {
			if (com == List.SELECT_COMMAND) {
				addmem = new addMember(display, memberlist);
				addmem.setData((member) memberLs.elementAt(memberlist.getSelectedIndex()), memberMenu);
				display.setCurrent(addmem);
			}
			if (com == back)
				display.setCurrent(memberMenu);

		}
		
		// As with passwords, cards pass choice_c to setData and return to it on Back, since this
		// list was reached through the category picker.
		if (dis == cardlist) {
			if (com == List.SELECT_COMMAND) {
				cdfrm = new cardForm(display, cardlist);
				cdfrm.setData((card) cardLs.elementAt(cardlist.getSelectedIndex()), choice_c);
				display.setCurrent(cdfrm);
			}

			else if (com == back)
				display.setCurrent(choice_c);
			
		}
		
	}

}
