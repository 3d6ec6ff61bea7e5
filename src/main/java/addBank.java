/*
 * Form for entering or editing one bank account record: key, account number, PIN, IBAN, SWIFT
 * code, sort code and comments. The caller builds it with a menu screen and, to edit an existing
 * record, calls setData before showing it, which loads the record and adds Delete. Save rejects an
 * empty key, checks the key against the bank records returned by datastore, then copies every
 * field into the record and calls its save. If an existing record's key was changed, a Create New
 * / Replace Existing list is shown first. Each outcome appears in an alert that stays until the
 * user dismisses it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class addBank extends Form implements CommandListener {
	/**
	 * Scratch reference that unique() reuses for each stored record it inspects; nothing relies on
	 * its value between calls.
	 */
	private bank bankRec = new bank();
	private Display display;
	private Displayable parent;
	/**
	 * Screen that alerts lead to after a save or delete; it equals parent until setData supplies
	 * another, while Back always goes to parent.
	 */
	private Displayable grandparent;
	private String[] save_op = {"Create New", "Replace Existing"};
	
	/**
	 * Shown only when a loaded record's key was changed; it shares this listener with the form, so
	 * commandAction tells the two apart by the Displayable.
	 */
	private List save_ag = new List("Save Options",List.IMPLICIT,save_op,null);
	private Command ok = new Command("OK",Command.OK,1);
	
	private Command save = new Command("Save",Command.OK,1);
	private Command delete = new Command("Delete",Command.OK,2);
	private Command back = new Command("Back",Command.BACK,1);
	
	private TextField t1 = new TextField("Key(Unique)*:","",30,TextField.ANY);
	private TextField t2 = new TextField("Account #:","",30,TextField.NUMERIC);
	private TextField t3 = new TextField("PIN:","",30,TextField.NUMERIC);
	private TextField t4 = new TextField("IBAN Code:","",50,TextField.ANY);
	private TextField t5 = new TextField("SWIFT Code:","",50,TextField.ANY);
	private TextField t6 = new TextField("Sort Code:","",50,TextField.ANY);
	private TextField t7 = new TextField("Comments:","",128,TextField.ANY);
	
	private datastore store = new datastore();
	/**
	 * Record being edited; it stays the new bank built here unless setData replaces it, and
	 * commandAction saves it directly when its key is "".
	 */
	private bank bk = new bank();
	
	public addBank(Display d,Displayable menu){
		super("Account Details");
		display = d;
		parent = menu;
		grandparent = menu;
		
		addCommand(back);
		addCommand(save);
		
		append(t1);
		append(t2);
		append(t3);
		append(t4);
		append(t5);
		append(t6);
		append(t7);
		
		setCommandListener(this);
		
		save_ag.addCommand(ok);
		save_ag.setCommandListener(this);
	}
	
	/**
	 * Fills the fields by form position, so it depends on t1 to t7 having been appended in that
	 * order; Delete is added only here, so it appears only for loaded records.
	 */
	public void setData(bank data, Displayable back){
		bk = data;
		grandparent = back;
		addCommand(delete);
		((TextField)get(0)).setString(bk.getKey());
		((TextField)get(1)).setString(bk.getAccount());
		((TextField)get(2)).setString(bk.getPin());
		((TextField)get(3)).setString(bk.getIban());
		((TextField)get(4)).setString(bk.getSwift());
		((TextField)get(5)).setString(bk.getSort());
		((TextField)get(6)).setString(bk.getComment());
	}
	
	/**
	 * Case-insensitive test that no other stored record uses key s. j counts records whose key
	 * differs or which have this record's id; the first record with the same key and another id
	 * ends the loop with j below the size. E.g. stored "Home" id 3 and "Work" id 5, editing id 3:
	 * "home" gives j=2, true; "WORK" stops at id 5 with j=1, false. An empty store gives 0==0,
	 * true.
	 */
	public boolean unique(String s){
		s = s.toLowerCase();
		Vector v = store.retrieveBank();
		int j = 0;
		boolean test = false;
		
		for(int i=0;i<v.size();i++){
			bankRec = (bank)v.elementAt(i);
			if(s.equals(bankRec.getKey().toLowerCase())){
				if(bk.getId() == bankRec.getId()){
					j++;
				}else break;
			}else j++;
		}
		if(j==v.size()) test = true;
		return test;
	}
	
	public void commandAction(Command c, Displayable d) {
		if(c == save){
		 	Alert a;
			if(t1.size() == 0){ //denotes empty text field
				a = new Alert("Saving...","Do not leave * marked fields blank",null,AlertType.ERROR);
				a.setTimeout(Alert.FOREVER);
				display.setCurrent(a);
			}else if(unique(t1.getString())){
				// A record with key "" or whose key differs only in case is saved at once; a
				// changed key on a loaded record goes to the save options list instead.
				if(bk.getKey().equals("") || bk.getKey().toLowerCase().equals(t1.getString().toLowerCase())){
					bk.setKey(t1.getString());
	        		bk.setAccount(t2.getString());
	        		bk.setPin(t3.getString());
	        		bk.setIban(t4.getString());
	        		bk.setSwift(t5.getString());
	        		bk.setSort(t6.getString());
	        		bk.setComment(t7.getString());
	        		boolean test = bk.save();
	        		a = new Alert("Saving...","",null,AlertType.INFO);
	        		a.setTimeout(Alert.FOREVER);
	        		if(test) a.setString("Success!");
	        		else a.setString("Failed!");
	        		// The two-argument setCurrent moves to grandparent once the alert is
	        		// dismissed; the error alerts use the one-argument form and come back to the
	        		// current screen.
	        		display.setCurrent(a,grandparent);
				}else
					display.setCurrent(save_ag);
			}else{
				a = new Alert("Error","Key already exists",null,AlertType.ERROR);
				a.setTimeout(Alert.FOREVER);
				display.setCurrent(a);
			}
		}
		// List.SELECT_COMMAND arrives when an item of the implicit list is chosen directly, ok
		// when the explicit command is used.
		if(d == save_ag && (c==List.SELECT_COMMAND || c == ok)){
			switch(save_ag.getSelectedIndex()){
				// Item 0, "Create New", sets the id to 0 before saving; any other choice keeps the
				// loaded id.
				case 0: bk.setId(0); break;
				default: break;
			}
			Alert a;
          	
			// Uniqueness is checked again because the id may have just become 0, which changes
			// which same-key record counts as this one.
			if(unique(t1.getString())){
				bk.setKey(t1.getString());
        		bk.setAccount(t2.getString());
        		bk.setPin(t3.getString());
        		bk.setIban(t4.getString());
        		bk.setSwift(t5.getString());
        		bk.setSort(t6.getString());
        		bk.setComment(t7.getString());
        		boolean test = bk.save();
        		a = new Alert("Saving...","",null,AlertType.INFO);
        		a.setTimeout(Alert.FOREVER);
        		if(test) a.setString("Success!");
        		else a.setString("Failed!");
        		display.setCurrent(a,grandparent);
			}else{
				a = new Alert("Error","Key already exists",null,AlertType.ERROR);
				a.setTimeout(Alert.FOREVER);
				display.setCurrent(a);
			}
		}
		if(c == delete){
			Alert a;
		 	a = new Alert("Deleting...","",null,AlertType.INFO);
			a.setTimeout(Alert.FOREVER);
			boolean test;
			// Deletion goes through datastore rather than the record itself; the result alert then
			// leads to grandparent.
			test = store.deleteBank(bk);
			if(test)
				a.setString("Success!");
			else
				a.setString("Failed!");
			display.setCurrent(a,grandparent);
		}
		if(c == back){ 
			display.setCurrent(parent);
		}
	}
}
