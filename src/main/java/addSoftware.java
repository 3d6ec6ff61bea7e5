/*
 * Edits one software license record on a form with a required key, license owner, product serial
 * and comments. setData loads an existing record and adds Delete. On Save, commandAction rejects
 * an empty key or one already held by a different stored record, ignoring case. It then saves
 * directly, or, if a loaded record's key was renamed, asks through save_ag whether to create a new
 * record or replace the loaded one. Each outcome shows a modal alert followed by grandparent; Back
 * returns to parent without saving.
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

public class addSoftware extends Form implements CommandListener {
    
    /**
     * Overwritten in unique with each stored record it inspects; not used elsewhere.
     */
    private  software softwareRec = new software();
    private  Display display;
    private Displayable parent;
    private Displayable grandparent;
    private String[] save_op = {"Create New","Replace Existing"};
    /**
     * Index 0 is "Create New", which resets the id; any other selection keeps the loaded id.
     */
    private List save_ag = new List("Save Options", List.IMPLICIT, save_op, null);
    
    private Command ok = new Command("OK", Command.OK, 1);
    private Command save = new Command("Save", Command.OK, 1);
    private Command delete = new Command("Delete", Command.OK,2);
    private Command back = new Command("Back", Command.BACK, 1);
    private TextField t1=new TextField("Key(Unique)*:","",30,TextField.ANY);
    private TextField t2=new TextField("License Owner:","",30,TextField.ANY);
    private TextField t3=new TextField("Product Serial:","",30,TextField.ANY);
    private TextField t4=new TextField("Comments:","",128,TextField.ANY);
    private datastore store = new datastore();
    /**
     * Target of saves and deletes; a new record until setData replaces it.
     */
    private software sf = new software();
    
    public addSoftware(Display display, Displayable parent) {
        super("Product Details");
        this.display = display;
        this.parent = parent;
        // Save and delete alerts return to this screen unless setData names another one.
        this.grandparent = parent;
        addCommand(back);
        addCommand(save);
        append(t1);
        append(t2);
        append(t3);
        append(t4);
        setCommandListener(this);
        save_ag.addCommand(ok);
        save_ag.setCommandListener(this);
    }
    
    /**
     * Fields are reached by position, so get(0) to get(3) must match the append order in the
     * constructor: the owner field shows getName and the serial field shows getPass. Only records
     * loaded here get a Delete command.
     */
    public void setData(software sf, Displayable grandparent){
        this.sf = sf;
        this.grandparent = grandparent;
        addCommand(delete);
        ((TextField)get(0)).setString(this.sf.getKey());
        ((TextField)get(1)).setString(this.sf.getName());
        ((TextField)get(2)).setString(this.sf.getPass());
        ((TextField)get(3)).setString(this.sf.getComment());
    }
    
    /**
     * Walks all stored software records and stops at the first one with the same key ignoring case
     * but a different id than sf; true only if the walk finished, which an empty store always
     * does. Example: stored "Office" (id 2) and "Editor" (id 6), editing id 2 with s = "OFFICE":
     * the match shares the id, so i = 2 and true; editing id 6 breaks at x = 0 with i = 0, so
     * false.
     */
    public boolean unique(String s){
        int i=0;
        String s1=s.toLowerCase();
        Vector v=store.retrieveSoftware();
        for(int x=0;x<v.size();x++){
            softwareRec=(software)v.elementAt(x);
            if(s1.equals(softwareRec.getKey().toLowerCase()) && sf.getId()!=softwareRec.getId()){
                break;
            }else{
                i++;
            }
        }
        if(i == v.size()){
            return true;
        }else{
            return false;
        }
    }
    
    public void commandAction(Command c, Displayable d) {
        if (c == save) {
            // Only the key is mandatory; the other fields may be saved empty.
            if( t1.size()==0){
                Alert alert = new Alert("Saving Serial","Do not leave * marked fields blank", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert);
            }else if(unique(t1.getString())){
                // Saves in place when no key was loaded or the key is unchanged ignoring case; a
                // renamed loaded record goes to the save_ag choice.
                if(sf.getKey().equals("") || sf.getKey().toLowerCase().equals(t1.getString().toLowerCase())){
                    sf.setKey(t1.getString());
                    sf.setName(t2.getString());
                    sf.setPass(t3.getString());
                    // The owner is stored through setName and the serial through setPass, the same
                    // pairing setData reads back.
                    sf.setComment(t4.getString());
                    boolean success=sf.save();
                    Alert alert = new Alert("Saving...","", null, AlertType.INFO);
                    alert.setTimeout(Alert.FOREVER);
                    if(success){
                        alert.setString("Success!");
                    }else{
                        alert.setString("Failed!");
                    }
                    // grandparent is shown only after the user dismisses the alert.
                    display.setCurrent(alert ,grandparent);
                }else{
                    display.setCurrent(save_ag);
                }
            }else{
                Alert alert = new Alert("Error","Key already exists", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert);
            }
        }
        // Handles the save_ag list, whose events come either from OK or from selecting an item,
        // which an implicit list reports as SELECT_COMMAND.
        if (d == save_ag) {
            if ((c == List.SELECT_COMMAND) || (c == ok)) {
                switch(save_ag.getSelectedIndex()){
                    // "Create New" sets the id to 0; "Replace Existing" saves under the loaded id.
                    case 0: sf.setId(0);
                        break;
                }
                // unique compares ids, so it is run again after the id may have changed.
                if(unique(t1.getString())){
                    sf.setKey(t1.getString());
                    sf.setName(t2.getString());
                    sf.setPass(t3.getString());
                    sf.setComment(t4.getString());
                    boolean success=sf.save();
                    Alert alert = new Alert("Saving...","", null, AlertType.INFO);
                    alert.setTimeout(Alert.FOREVER);
                    if(success){
                        alert.setString("Success!");
                    }else{
                        alert.setString("Failed!");
                    }
                    display.setCurrent(alert ,grandparent);
                }else{
                    Alert alert = new Alert("Error","Key already exists", null, AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    display.setCurrent(alert);
                }
            }
        }
        if (c == delete) {
            Alert alert = new Alert("Deleting...","", null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            // Reached only after setData, since that is where Delete is added.
            boolean success=store.deleteSoftware(sf);
            if(success){
                alert.setString("Success!");
            }else{
                alert.setString("Failed!");
            }
            display.setCurrent(alert ,grandparent);
        }
        if (c == back) {
            // Returns to parent, not grandparent, without saving the fields.
            display.setCurrent(parent);
        }
    }
}
