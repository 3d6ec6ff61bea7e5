/*
 * Edits one membership record on a form of six fields: a required key, organization, member
 * number, expiry date, phone and comments. setData loads an existing record and enables Delete.
 * Save checks that the key is present and unique among stored members other than the one being
 * edited. It saves directly unless a loaded record's key was changed, in which case the save_ag
 * list asks whether to create a new record or replace the loaded one. Each save or delete reports
 * through a modal alert that then hands over to grandparent.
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

public class addMember extends Form implements CommandListener {
    
    /**
     * Overwritten by unique for each stored member it scans; holds no state between calls.
     */
    private  member memberRec=new member();
    private  Display display;
    private Displayable parent;
    private Displayable grandparent;
    private String[] save_op={"Create New","Replace Existing"};
    /**
     * Item 0 resets the id on saving; the other item keeps the loaded one.
     */
    private List save_ag=new List("Save Options", List.IMPLICIT, save_op, null);
    private Command ok=new Command("OK", Command.OK, 1);
    private Command save=new Command("Save", Command.OK, 1);
    private Command delete=new Command("Delete", Command.OK,2);
    private Command back=new Command("Back", Command.BACK, 1);
    private TextField t1=new TextField("Key(Unique)*:","",30,TextField.ANY);
    private TextField t2=new TextField("Organization:","",30,TextField.ANY);
    private TextField t3=new TextField("Member #:","",30,TextField.ANY);
    private DateField t4=new DateField("Expires:",DateField.DATE);
    private TextField t5=new TextField("Phone:","",15,TextField.PHONENUMBER);
    private TextField t6=new TextField("Comments:","",128,TextField.ANY);
    private datastore store=new datastore();
    /**
     * Target of every save and delete; starts as a new member and is replaced by setData.
     */
    private member mem=new member();
    public addMember(Display display, Displayable parent){
        super("Membership Details");
        this.display=display;
        this.parent=parent;
        // Post-save and post-delete alerts return here unless setData provides another screen.
        this.grandparent=parent;
        addCommand(back);
        addCommand(save);
        append(t1);
        append(t2);
        append(t3);
        append(t4);
        append(t5);
        append(t6);
        // Defaults the expiry to the current time; setData overwrites it for loaded records.
        t4.setDate(new Date());  //set date field to current time
        setCommandListener(this);
        save_ag.addCommand(ok);
        save_ag.setCommandListener(this);
    }
    /**
     * The casts by position rely on the constructor appending t1 to t6 in order, with the
     * DateField at index 3. Adding Delete here means only loaded records can be deleted.
     */
    public void setData(member mem, Displayable grandparent){
        this.mem=mem;
        this.grandparent=grandparent;
        addCommand(delete);
        ((TextField)get(0)).setString(this.mem.getKey());
        ((TextField)get(1)).setString(this.mem.getOrg());
        ((TextField)get(2)).setString(this.mem.getNumber());
        ((DateField)get(3)).setDate(new Date(this.mem.getDate()));
        ((TextField)get(4)).setString(this.mem.getPhone());
        ((TextField)get(5)).setString(this.mem.getComment());
    }
    /**
     * Counts stored members whose key differs ignoring case, or who share mem's id, and stops at
     * the first clash; the result is true only when the count equals the store size. Example:
     * stored "Gym" (id 4) and "Club" (id 5), editing id 4 with s = "gym": the "Gym" match shares
     * the id, so i = 2 and true; for a new member with id 0, x = 0 breaks with i = 0, so false.
     */
    public boolean unique(String s){
        int i=0;
        String s1=s.toLowerCase();
        Vector v=store.retrieveMember();
        for(int x=0;x<v.size();x++){
            memberRec=(member)v.elementAt(x);
            if(s1.equals(memberRec.getKey().toLowerCase()) && mem.getId()!=memberRec.getId()){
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
    public void commandAction(Command c, Displayable d){
        if(c == save){
            // An empty key stops the save and the form stays current after the alert.
            if( t1.size()==0){
                Alert alert=new Alert("Saving...","Do not leave * marked fields blank", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert);
            }else if(unique(t1.getString())){
                // Same key, ignoring case, or no loaded key: save in place; a renamed key on a
                // loaded member goes to the save_ag choice instead.
                if(mem.getKey().equals("") || mem.getKey().toLowerCase().equals(t1.getString().toLowerCase())){
                    mem.setKey(t1.getString());
                    mem.setOrg(t2.getString());
                    mem.setNumber(t3.getString());
                    // Stored as milliseconds since the epoch, read back in setData via new
                    // Date(long).
                    mem.setDate(t4.getDate().getTime());
                    mem.setPhone(t5.getString());
                    mem.setComment(t6.getString());
                    boolean success=mem.save();
                    Alert alert = new Alert("Saving...","", null, AlertType.INFO);
                    alert.setTimeout(Alert.FOREVER);
                    if(success){
                        alert.setString("Success!");
                    }else{
                        alert.setString("Failed!");
                    }
                    // The alert must be dismissed, then grandparent is shown rather than this
                    // form.
                    display.setCurrent(alert ,grandparent);
                }else{
                    display.setCurrent(save_ag);
                }
            }else{
                Alert alert=new Alert("Error","Key already exists", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert);
            }
        }
        // Events from the save_ag list land here; the ok command is only attached to that list,
        // and an implicit-list selection arrives as SELECT_COMMAND.
        if(d == save_ag){
            if((c == List.SELECT_COMMAND) || (c == ok)) {
                switch(save_ag.getSelectedIndex()){
                    // "Create New" clears the id to 0; "Replace Existing" leaves mem's id in
                    // place.
                    case 0: mem.setId(0);
                        break;
                }
                // unique is re-run with the possibly reset id, since it compares ids as well as
                // keys.
                if(unique(t1.getString())){
                    mem.setKey(t1.getString());
                    mem.setOrg(t2.getString());
                    mem.setNumber(t3.getString());
                    mem.setDate(t4.getDate().getTime());
                    mem.setPhone(t5.getString());
                    mem.setComment(t6.getString());
                    boolean success=mem.save();
                    Alert alert = new Alert("Saving...","", null, AlertType.INFO);
                    alert.setTimeout(Alert.FOREVER);
                    if(success){
                        alert.setString("Success!");
                    }else{
                        alert.setString("Failed!");
                    }
                    display.setCurrent(alert ,grandparent);
                }else{
                    Alert alert=new Alert("Error","Key already exists", null, AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    display.setCurrent(alert);
                }
            }
        }
        if(c == delete){
            Alert alert=new Alert("Deleting...","", null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            // Only reachable after setData, since Delete is added there.
            boolean success=store.deleteMember(mem);
            if(success){
                alert.setString("Success!");
            }else{
                alert.setString("Failed!");
            }
            display.setCurrent(alert ,grandparent);
        }
        if(c == back){
            // Leaves without saving and returns to parent, not grandparent.
            display.setCurrent(parent);
        }
    }
    
}
