/*
 * Form for creating, editing and deleting one card, with all actions handled in commandAction. A
 * new card starts empty, while setData loads an existing card into the fields and adds Delete.
 * Save first checks that the name is filled and unique within the chosen type. It then saves at
 * once, or, when an existing card's name was changed, asks through the save_ag list whether to
 * create a new record or replace the old one. Result alerts lead back to grandparent, while Back
 * returns to parent.
 */
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class cardForm extends Form implements CommandListener
{
	private String options[] = {"ATM","Credit Card","Debit Card"};
	private Display display;
	/**
	 * grandparent starts equal to parent and is replaced by setData, so alerts after a save or
	 * delete go to the screen that opened the edit.
	 */
	private Displayable parent,grandparent;
	private String[] save_op = {"Create New","Replace Existing"};
	private List save_ag = new List("Save Options",List.IMPLICIT,save_op,null);
	private Command ok = new Command("OK",Command.OK,1), save = new Command("Save",Command.OK,1),delete = new Command("Delete",Command.OK,2),back = new Command("Back", Command.BACK,1);
	private TextField t1 = new TextField("Card Name(Unique)*:","",30,TextField.ANY), t2 = new TextField("Card Holder:","",30,TextField.ANY),t3 = new TextField("Card Number:","",30,TextField.NUMERIC),t4 = new TextField("Verification Value:","",4,TextField.NUMERIC);
	private DateField t5 = new DateField("Expiry Date:",DateField.DATE);
	private ChoiceGroup c1 = new ChoiceGroup("Card Type",ChoiceGroup.EXCLUSIVE,options,null);
	private datastore store = new datastore();
	private Vector apps = new Vector();
	/**
	 * cd is the card being edited and saved; a fresh card has an empty name and id 0. cardRec is
	 * only scratch space for unique.
	 */
	private card cd = new card(),cardRec = new card();
	public  cardForm(Display display_,Displayable parent_)
	{
	super("Card Details");
	display = display_; parent = parent_;grandparent = parent_;
	addCommand(back); addCommand(save);
	append(t1);
	append(t2); append(t3);append(t4);
	append(t5);
	append(c1);
	t5.setDate(new java.util.Date());
	setCommandListener(this);
	save_ag.addCommand(ok);
	save_ag.setCommandListener(this);
	}
	public void setData(card cd_,Displayable gp)
	{
	cd = cd_; grandparent = gp;
	addCommand(delete);
	((TextField)this.get(0)).setString(cd.getName());
	((TextField)this.get(1)).setString(cd.getHolder());
	((TextField)this.get(2)).setString(cd.getNumber());
	((TextField)this.get(3)).setString(cd.getValue());
	((DateField)this.get(4)).setDate(new java.util.Date(cd.getDate()));
	((ChoiceGroup)this.get(5)).setSelectedIndex(cd.getType(),true); 
	}
	public boolean unique(String name)
	{
	name=name.toLowerCase();
	boolean u_name=false; int i=0;
	// Only cards of the currently selected type are compared, so the same name may still exist
	// under a different type.
	Vector vec = store.retrieveCard(c1.getSelectedIndex()); 
	for(i = 0; i < vec.size(); i++)
	{
	cardRec = (card)vec.elementAt(i);
	// A record with the edited card's own id is skipped. For example, when editing card 5 named
	// "Visa", the stored card 5 does not clash, but a card 8 named "visa" does.
	if(name.equals(cardRec.getName().toLowerCase()) && cd.getId() != cardRec.getId())
	{	break; }
	}
	// The loop reaches vec.size() only when no break happened, meaning no clash was found; an
	// empty list therefore counts as unique.
	if(i == vec.size()) u_name = true; 
	return u_name;
	}
	public void commandAction(Command command,Displayable disp)
	{
		if(command == save)
		{
		//Title Blank/Non-Unique Check
		if(t1.size()==0)
		{
		Alert confirm = new Alert("Saving Cards","Do not leave * marked fields blank.",null, AlertType.ERROR);
		confirm.setTimeout(Alert.FOREVER);
		display.setCurrent(confirm);
		} 
		else
		{
		if(unique(t1.getString()))
		{
		// A new card has an empty name, and an existing card whose name is unchanged apart from
		// case is saved directly. A renamed existing card goes to the save options list.
		if(cd.getName().equals("") || cd.getName().toLowerCase().equals(t1.getString().toLowerCase()))
		{	
			cd.setName(t1.getString());
			cd.setHolder(t2.getString());
			cd.setNumber(t3.getString());
			cd.setValue(t4.getString());
			cd.setDate(t5.getDate().getTime());
			cd.setType(c1.getSelectedIndex());

			boolean status = cd.save();
			Alert confirm = new Alert("Saving...","",null, AlertType.INFO);
			confirm.setTimeout(Alert.FOREVER);
			if(status)confirm.setString("Success!");
			else confirm.setString("Failed!");
			display.setCurrent(confirm,grandparent);
		} else display.setCurrent(save_ag);
		} else 
		{
		Alert confirm = new Alert("Error","Card Name already exists",null,AlertType.ERROR);
		confirm.setTimeout(Alert.FOREVER);
		display.setCurrent(confirm);	
		}
		}	
		}
		if(disp == save_ag && (command == List.SELECT_COMMAND || command == ok))
		{
			switch(save_ag.getSelectedIndex())
			{
				// Create New sets the id to 0, as for a fresh card; Replace Existing keeps the
				// loaded card's id.
				case 0:
				cd.setId(0);
			}
			// Uniqueness is checked again because the id may have just changed, which changes
			// which record the check skips.
			if(unique(t1.getString()))
			{
			cd.setName(t1.getString());
			cd.setHolder(t2.getString());
			cd.setNumber(t3.getString());
			cd.setValue(t4.getString());
			cd.setDate(t5.getDate().getTime());
			cd.setType(c1.getSelectedIndex());
			
			boolean status = cd.save();
			Alert confirm = new Alert("Saving...","",null, AlertType.INFO);
			confirm.setTimeout(Alert.FOREVER);
			if(status)confirm.setString("Success!");
			else confirm.setString("Failed!");
			display.setCurrent(confirm,grandparent);	
			}
			else
			{
		Alert confirm = new Alert("Error","Card Name already exists",null,AlertType.ERROR);
		confirm.setTimeout(Alert.FOREVER);
		display.setCurrent(confirm);	
			}	
		}
		// Delete acts on cd, and the Delete command is only added by setData once a stored card is
		// loaded.
		if(command == delete)
		{
		Alert confirm = new Alert("Deleting...","",null, AlertType.INFO);
		confirm.setTimeout(Alert.FOREVER);
		if(store.deleteCard(cd))confirm.setString("Success!");
		else confirm.setString("Failed!");
		display.setCurrent(confirm,grandparent);	
		}
		if(command == back)
		{
			display.setCurrent(parent);		
		}
	}
}
