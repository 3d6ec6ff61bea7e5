/*
 * Form for entering or editing one email account record: key, user name, password, web URL, SMTP
 * and POP servers, and comments. A caller creates it with its menu screen and, for an existing
 * record, calls setData first to load the fields and add Delete. Save refuses an empty key, checks
 * the key against every email record from datastore, then writes all fields into the record and
 * calls its save. Renaming a loaded record first brings up a list asking whether to create a new
 * entry or replace the existing one. Results are shown in alerts that wait for the user.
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

public class addEmail extends Form implements CommandListener {
	/**
	 * Reused by unique() as the current stored record in its loop; it holds nothing that matters
	 * afterwards.
	 */
	private email emailRec = new email();
	private Display display;
	private Displayable parent;
	/**
	 * Target screen after save or delete alerts; setData can point it elsewhere, whereas Back
	 * always returns to parent.
	 */
	private Displayable grandparent;
	private String[] save_op = {"Create New", "Replace Existing"};
	
	/**
	 * Asked only when the key of a loaded record changes; this object listens to both screens, and
	 * commandAction checks the Displayable to know which one fired.
	 */
	private List save_ag = new List("Save Options",List.IMPLICIT,save_op,null);
	private Command ok = new Command("OK",Command.OK,1);
	
	private Command save = new Command("Save",Command.OK,1);
	private Command delete = new Command("Delete",Command.OK,2);
	private Command back = new Command("Back",Command.BACK,1);
	
	private TextField t1 = new TextField("Key(Unique)*:","",30,TextField.ANY);
	private TextField t2 = new TextField("User Name:","",30,TextField.ANY);
	private TextField t3 = new TextField("Password:","",30,TextField.ANY);
	private TextField t4 = new TextField("Web URL:","",50,TextField.URL);
	private TextField t5 = new TextField("SMTP Server:","",50,TextField.URL);
	private TextField t6 = new TextField("POP Server:","",50,TextField.URL);
	private TextField t7 = new TextField("Comments:","",128,TextField.ANY);
	
	private datastore store = new datastore();
	/**
	 * Record under edit; a new email unless setData swaps it in, and an empty key on it lets
	 * commandAction save without asking.
	 */
	private email em = new email();
	
	public addEmail(Display d,Displayable menu){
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
	 * Sets fields by their index in the form, which matches the append order in the constructor;
	 * adding Delete here limits it to records that were loaded.
	 */
	public void setData(email data, Displayable back){
		em = data;
		grandparent = back;
		addCommand(delete);		
		((TextField)get(0)).setString(em.getKey());
		((TextField)get(1)).setString(em.getName());
		((TextField)get(2)).setString(em.getPass());
		((TextField)get(3)).setString(em.getUrl());
		((TextField)get(4)).setString(em.getSmtp());
		((TextField)get(5)).setString(em.getPop());
		((TextField)get(6)).setString(em.getComment());
	}
	
	/**
	 * Returns true when no stored record with a different id has key s, ignoring case. A stored
	 * record with the same key but another id breaks the loop, so j ends below v.size(). E.g.
	 * records "Mail" id 2 and "Work" id 4 while editing id 2: "MAIL" counts both, j=2, true;
	 * "work" breaks at id 4, j=1, false. No stored records give j=0 and size 0, so true.
	 */
	public boolean unique(String s){
		s = s.toLowerCase();
		Vector v = store.retrieveEmail();
		int j = 0;
		boolean test = false;
		
		for(int i=0;i<v.size();i++){
			emailRec = (email)v.elementAt(i);
			if(s.equals(emailRec.getKey().toLowerCase())){
				if(em.getId() == emailRec.getId()){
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
				// An empty key or one equal apart from case means the record keeps its identity
				// and is saved directly; otherwise the user chooses via save_ag.
				if(em.getKey().equals("") || em.getKey().toLowerCase().equals(t1.getString().toLowerCase())){
					em.setKey(t1.getString());
	        		em.setName(t2.getString());
	        		em.setPass(t3.getString());
	        		em.setUrl(t4.getString());
	        		em.setSmtp(t5.getString());
	        		em.setPop(t6.getString());
	        		em.setComment(t7.getString());
	        		boolean test = em.save();
	        		a = new Alert("Saving...","",null,AlertType.INFO);
	        		a.setTimeout(Alert.FOREVER);
	        		if(test) a.setString("Success!");
	        		else a.setString("Failed!");
	        		// After the alert is dismissed the display moves to grandparent; error alerts
	        		// instead return to the screen that was current.
	        		display.setCurrent(a,grandparent);
				}else
					display.setCurrent(save_ag);
			}else{
				a = new Alert("Error","Key already exists",null,AlertType.ERROR);
				a.setTimeout(Alert.FOREVER);
				display.setCurrent(a);
			}
		}
		// Handles a pick from save_ag, whether by direct selection (SELECT_COMMAND) or through the
		// OK command.
		if(d == save_ag && (c==List.SELECT_COMMAND || c == ok)){
			switch(save_ag.getSelectedIndex()){
				// "Create New" zeroes the id before the save; "Replace Existing" leaves the loaded
				// id in place.
				case 0: em.setId(0); break;
				default: break;
			}
			Alert a;
          	
			// Checked again since a zeroed id changes which same-key records count as this one.
			if(unique(t1.getString())){
				em.setKey(t1.getString());
        		em.setName(t2.getString());
        		em.setPass(t3.getString());
        		em.setUrl(t4.getString());
        		em.setSmtp(t5.getString());
        		em.setPop(t6.getString());
        		em.setComment(t7.getString());
        		boolean test = em.save();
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
			// Removal is done by datastore; its boolean result picks the alert text.
			test = store.deleteEmail(em);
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
