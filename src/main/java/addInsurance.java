/*
 * Edits one insurance record on a form. The constructor builds eight entry fields plus Save and
 * Back, and setData can load an existing record and add Delete. On Save, commandAction requires a
 * key and calls unique to reject a key held by a different stored record. It then saves straight
 * away, or, when a loaded record's key was changed, shows save_ag so the user picks between a new
 * record and replacing the loaded one. Results appear in alerts that must be dismissed, after
 * which grandparent is shown; Back returns to parent without saving.
 */
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class addInsurance extends Form implements CommandListener {
    
    /**
     * Scratch reference that unique overwrites with each stored record it scans; after a call it
     * holds whichever record the loop last examined.
     */
    private  insurance insuranceRec = new insurance();
    private  Display display;
    private Displayable parent;
    private Displayable grandparent;
    /**
     * Order matters: commandAction treats index 0 as "Create New" and resets the id, while any
     * other index keeps the loaded id.
     */
    private String[] save_op = {"Create New","Replace Existing"};
    private List save_ag = new List("Save Options", List.IMPLICIT, save_op, null);
    
    private Command ok = new Command("OK", Command.OK, 1);
    private Command save = new Command("Save", Command.OK, 1);
    private Command delete = new Command("Delete", Command.OK,2);
    private Command back = new Command("Back", Command.BACK, 1);
    private TextField t1=new TextField("Key(Unique)*:","",30,TextField.ANY);
    private TextField t2=new TextField("Company:","",30,TextField.ANY);
    private TextField t3=new TextField("Policy #:","",30,TextField.ANY);
    private DateField t4=new DateField("Expires:",DateField.DATE);
    private TextField t5=new TextField("Group ID:","",50,TextField.ANY);
    private TextField t6=new TextField("Agent:","",50,TextField.ANY);
    private TextField t7=new TextField("Phone:","",15,TextField.PHONENUMBER);
    private TextField t8=new TextField("Comments:","",128,TextField.ANY);
    /**
     * Supplies the stored records for uniqueness checks and performs deletes; saving goes through
     * the record's own save method instead.
     */
    private datastore store = new datastore();
    /**
     * The record that saves and deletes act on; field values are copied into it only when saving.
     * Until setData replaces it, it is a freshly constructed record.
     */
    private insurance in = new insurance();
    
    public addInsurance(Display display, Displayable parent) {
        super("Insurance Details");
        this.display = display;
        this.parent = parent;
        // Until setData supplies another screen, alerts after save or delete lead back to the same
        // screen as Back.
        this.grandparent = parent;
        addCommand(back);
        addCommand(save);
        append(t1);
        append(t2);
        append(t3);
        append(t4);
        append(t5);
        append(t6);
        append(t7);
        append(t8);
        t4.setDate(new Date());      //set date field to current time
        setCommandListener(this);
        save_ag.addCommand(ok);
        save_ag.setCommandListener(this);
    }
    /**
     * Makes the given record the target of later saves and deletes and shows its values; the get
     * indices depend on the append order in the constructor, where index 3 is the DateField.
     * Delete is only offered once a record is loaded this way.
     */
    public void setData(insurance in, Displayable grandparent){
        this.in=in;
        this.grandparent=grandparent;
        addCommand(delete);
        ((TextField)get(0)).setString(this.in.getKey());
        ((TextField)get(1)).setString(this.in.getCompany());
        ((TextField)get(2)).setString(this.in.getPolicy());
        ((DateField)get(3)).setDate(new Date(this.in.getDate()));
        ((TextField)get(4)).setString(this.in.getGroup());
        ((TextField)get(5)).setString(this.in.getAgent());
        ((TextField)get(6)).setString(this.in.getPhone());
        ((TextField)get(7)).setString(this.in.getComment());
    }
    /**
     * True when no stored record other than the one being edited has key s, ignoring case. The
     * loop counts non-clashing records and stops at the first clash, so the count reaches the
     * vector size only when there is none; an empty store gives 0 == 0, so true. Example: stored
     * "Home" (id 1) and "Car" (id 2), editing id 2 with s = "CAR": the match on "Car" is skipped
     * because the ids are equal, i ends at 2 and the result is true; editing id 1 instead breaks
     * at x = 1 with i = 1, so false.
     */
    public boolean unique(String s){
        int i=0;
        String s1=s.toLowerCase();
        Vector v=store.retrieveInsurance();
        for(int x=0;x<v.size();x++){
            insuranceRec=(insurance)v.elementAt(x);
            if(s1.equals(insuranceRec.getKey().toLowerCase()) && in.getId()!=insuranceRec.getId()){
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
            // The key is the only required field; its length is checked without building the
            // string.
            if( t1.size()==0){
                Alert alert = new Alert("Saving...","Do not leave * marked fields blank", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert);
            }else if(unique(t1.getString())){
                // An empty loaded key or one equal to the typed key ignoring case means the record
                // keeps its identity and is saved at once; otherwise a loaded record's key was
                // renamed and the user must choose in save_ag.
                if(in.getKey().equals("") || in.getKey().toLowerCase().equals(t1.getString().toLowerCase())){
                    in.setKey(t1.getString());
                    in.setCompany(t2.getString());
                    in.setPolicy(t3.getString());
                    // The date is kept as milliseconds, matching setData rebuilding it with new
                    // Date(long).
                    in.setDate(t4.getDate().getTime());
                    in.setGroup(t5.getString());
                    in.setAgent(t6.getString());
                    in.setPhone(t7.getString());
                    in.setComment(t8.getString());
                    boolean success=in.save();
                    Alert alert = new Alert("Saving...","", null, AlertType.INFO);
                    alert.setTimeout(Alert.FOREVER);
                    if(success){
                        alert.setString("Success!");
                    }else{
                        alert.setString("Failed!");
                    }
                    // Shows the alert and, once it is dismissed, switches to grandparent instead
                    // of returning to this form.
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
        // A separate if, since the ok command belongs to save_ag and only the source displayable
        // tells these events apart; choosing an item in the implicit list arrives as
        // SELECT_COMMAND.
        if (d == save_ag) {
            if ((c == List.SELECT_COMMAND) || (c == ok)) {
                switch(save_ag.getSelectedIndex()){
                    // "Create New" sets the id to 0 before saving; "Replace Existing" keeps the id
                    // of the loaded record.
                    case 0: in.setId(0);
                        break;
                }
                // Checked again because the id may have just changed and unique compares ids as
                // well as keys.
                if(unique(t1.getString())){
                    in.setKey(t1.getString());
                    in.setCompany(t2.getString());
                    in.setPolicy(t3.getString());
                    in.setDate(t4.getDate().getTime());
                    in.setGroup(t5.getString());
                    in.setAgent(t6.getString());
                    in.setPhone(t7.getString());
                    in.setComment(t8.getString());
                    boolean success=in.save();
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
            // Delete is only present after setData, so in is a loaded record here.
            boolean success=store.deleteInsurance(in);
            if(success){
                alert.setString("Success!");
            }else{
                alert.setString("Failed!");
            }
            display.setCurrent(alert ,grandparent);
        }
        if (c == back) {
            // Returns to parent rather than grandparent and leaves any typed changes unsaved.
            display.setCurrent(parent);
        }
    }
}
