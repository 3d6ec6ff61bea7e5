/*
 * Form for entering or editing one password record: key, user name, password, comments and a
 * category picked from a fixed list. The caller builds it with a menu screen and, to edit, calls
 * setData first, which loads the record, selects its category and adds Delete. Save rejects an
 * empty key and checks it only against stored passwords in the selected category. It then copies
 * the fields and the category index into the record and calls its save. A changed key on a loaded
 * record goes first through a Create New / Replace Existing list, and results are shown in alerts
 * the user must dismiss.
 */
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class addForm extends Form implements CommandListener {
	/**
	 * Category labels; their positions are the index values saved with setChoice and passed to
	 * retrievePass.
	 */
	private String[] options = {"Computer","Dial-Up","Online-Store","Online-Banking","Website","Others"};
	/**
	 * Loop variable for unique(); each call overwrites it with the records it scans.
	 */
	private password passRec = new password();
	private Display display;
	private Displayable parent;
	/**
	 * Where save and delete alerts lead; setData may change it, while Back always returns to
	 * parent.
	 */
	private Displayable grandparent;
	private String[] save_op = {"Create New", "Replace Existing"};
	
	/**
	 * Shown only for a loaded record whose key was changed; both screens use this listener, so
	 * commandAction tests the Displayable.
	 */
	private List save_ag = new List("Save Options",List.IMPLICIT,save_op,null);
	private Command ok = new Command("OK",Command.OK,1);
	
	private Command save = new Command("Save",Command.OK,1);
	private Command delete = new Command("Delete",Command.OK,2);
	private Command back = new Command("Back",Command.BACK,1);
	
	private TextField t1 = new TextField("Key(Unique)*:","",30,TextField.ANY);
	private TextField t2 = new TextField("User Name:","",30,TextField.ANY);
	private TextField t3 = new TextField("Password:","",30,TextField.ANY);
	private TextField t4 = new TextField("Comments:","",128,TextField.ANY);
	
	/**
	 * Exclusive choice, so exactly one category index is selected at any time.
	 */
	private ChoiceGroup c1 = new ChoiceGroup("Category",Choice.EXCLUSIVE,options,null);
	
	private datastore store = new datastore();
	/**
	 * Record being edited; a new password unless setData supplies one, and an empty key on it
	 * means commandAction saves without asking.
	 */
	private password passwd = new password();
	
	public addForm(Display d,Displayable menu){
		super("Password Details");
		display = d;
		parent = menu;
		grandparent = menu;
		
		addCommand(back);
		addCommand(save);
		
		append(t1);
		append(t2);
		append(t3);
		append(t4);
		append(c1);
		
		setCommandListener(this);
		
		save_ag.addCommand(ok);
		save_ag.setCommandListener(this);
	}
	
	/**
	 * Reads fields by form index, relying on the append order t1, t2, t3, t4, c1; getChoice() must
	 * be a valid index into options. Delete is added only on this path.
	 */
	public void setData(password data, Displayable back){
		passwd = data;
		grandparent = back;
		addCommand(delete);		
		((TextField)get(0)).setString(passwd.getKey());
		((TextField)get(1)).setString(passwd.getName());
		((TextField)get(2)).setString(passwd.getPass());
		((TextField)get(3)).setString(passwd.getComment());
		((ChoiceGroup)get(4)).setSelectedIndex(passwd.getChoice(),true);
	}
	
	/**
	 * Only records from the currently selected category are fetched, so the same key may exist in
	 * another category. A record with key s (ignoring case) and a different id stops the loop,
	 * leaving j below the size. E.g. "Home" id 1 and "Bank" id 6, editing id 1: "home" gives j=2,
	 * true; "bank" stops at id 6 with j=1, false. An empty category returns true.
	 */
	public boolean unique(String s){
		s = s.toLowerCase();
		Vector v = store.retrievePass(c1.getSelectedIndex());
		int j = 0;
		boolean test = false;
		
		for(int i=0;i<v.size();i++){
			passRec = (password)v.elementAt(i);
			if(s.equals(passRec.getKey().toLowerCase())){
				if(passwd.getId() == passRec.getId()){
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
				a = new Alert("Saving Passwords","Do not leave * marked fields blank",null,AlertType.ERROR);
				a.setTimeout(Alert.FOREVER);
				display.setCurrent(a);
			}else if(unique(t1.getString())){
				// Empty or case-only-changed key saves at once; a changed key on a loaded record
				// asks via save_ag.
				if(passwd.getKey().equals("") || passwd.getKey().toLowerCase().equals(t1.getString().toLowerCase())){
					passwd.setKey(t1.getString());
	        		passwd.setName(t2.getString());
	        		passwd.setPass(t3.getString());
	        		passwd.setComment(t4.getString());
	        		// The category index is stored, so setData can reselect it when the record is
	        		// loaded again.
	        		passwd.setChoice(c1.getSelectedIndex());
	        		boolean test = passwd.save();
	        		a = new Alert("Saving...","",null,AlertType.INFO);
	        		a.setTimeout(Alert.FOREVER);
	        		if(test) a.setString("Success!");
	        		else a.setString("Failed!");
	        		// Moves to grandparent once the alert is dismissed; error alerts return to the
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
		// Reached by selecting an item directly (SELECT_COMMAND) or with OK.
		if(d == save_ag && (c==List.SELECT_COMMAND || c == ok)){
			switch(save_ag.getSelectedIndex()){
				// "Create New" sets the id to 0 before saving; other choices keep it.
				case 0: passwd.setId(0); break;
				default: break;
			}
			Alert a;
          	
			// Rechecked because the id may now be 0, and the category may differ from when the
			// record was loaded.
			if(unique(t1.getString())){
				passwd.setKey(t1.getString());
        		passwd.setName(t2.getString());
        		passwd.setPass(t3.getString());
        		passwd.setComment(t4.getString());
        		passwd.setChoice(c1.getSelectedIndex());
        		boolean test = passwd.save();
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
			// datastore removes the record, and its result sets the alert text.
			test = store.deletePass(passwd);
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
