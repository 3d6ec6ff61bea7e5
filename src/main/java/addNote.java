/*
 * Edits a personal note whose body is the text of this box (up to 256 characters), with the title
 * entered afterwards in a separate box, ti. Save with a non-empty body shows ti, and OK there
 * checks that the title is present and not used by another stored note, ignoring case. A new note,
 * or one whose title is unchanged, is saved at once; a renamed loaded note first goes through the
 * save_ag list to choose between a new note and replacing the old one. setData loads a note and
 * enables Delete; results show in modal alerts that then lead to grandparent.
 */
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class addNote extends TextBox implements CommandListener {
    private  Display display;
    private Displayable parent;
    private Displayable grandparent;
    private Command save=new Command("Save",Command.OK,1);
    private Command delete=new Command("Delete",Command.OK,2);
    private Command back=new Command("Back",Command.BACK,1);
    private Command ok=new Command("OK",Command.OK,1);
    private datastore store=new datastore();
    /**
     * The note that saves and deletes act on; starts new and is replaced by setData.
     */
    private note noteRec=new note();
    /**
     * Scratch reference reused by unique for each stored note it compares.
     */
    private note noteRec1=new note();
    /**
     * Second screen of the save flow; its 15-character limit bounds titles.
     */
    private TextBox ti=new TextBox("Note Title","",15,TextField.ANY);
    private String[] save_op = {"Create New","Replace Existing"};
    private List save_ag = new List("Save Options", List.IMPLICIT, save_op, null);
    public addNote(Display display, Displayable parent){
        super("Personal Notes", "", 256, TextField.ANY);
        this.display=display;
        this.parent=parent;
        this.grandparent=parent;
        addCommand(back);
        addCommand(save);
        setCommandListener(this);
        // The same ok command is added to both ti and save_ag, so commandAction must tell them
        // apart by the source displayable.
        ti.addCommand(ok);
        ti.setCommandListener(this);
        save_ag.addCommand(ok);
        save_ag.setCommandListener(this);
    }
    /**
     * Loads the title into ti and the body into this box, and makes the note the target of later
     * saves and deletes; Delete is offered only after this call.
     */
    public void setData(note noteRec, Displayable grandparent){
        this.grandparent=grandparent;
        this.noteRec=noteRec;
        addCommand(delete);
        ti.setString(this.noteRec.getTitle());
        this.setString(this.noteRec.getNote());
    }
    public boolean unique(String s){
        int i=0;
        String s1=s.toLowerCase();
        Vector v=store.retrieveNotes();
        for(int x=0; x<v.size(); x++){
            noteRec1=(note)v.elementAt(x);
            if(s1.equals(noteRec1.getTitle().toLowerCase()) && noteRec1.getId()!=noteRec.getId()){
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
            // An empty body stops here, before any title is asked for.
            if(this.size()==0){
                Alert alert=new Alert("Saving...","No Data to save", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert);
            }else{
                display.setCurrent(ti);
            }
        }
        // OK on the title box; title emptiness and uniqueness are checked only at this step.
        if(d == ti){
            if(c == ok){
                if(ti.size()==0){
                    Alert alert=new Alert("Saving...","Please Enter Note Title", null, AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    display.setCurrent(alert);
                }else if(unique(ti.getString())){
                    // An empty stored title or one equal to the typed title ignoring case saves in
                    // place; otherwise the user chooses in save_ag.
                    if(noteRec.getTitle().equals("") || noteRec.getTitle().toLowerCase().equals(ti.getString().toLowerCase())){
                        noteRec.setTitle(ti.getString());
                        noteRec.setNote(getString());
                        boolean success=noteRec.save();
                        Alert alert = new Alert("Saving...","", null, AlertType.INFO);
                        alert.setTimeout(Alert.FOREVER);
                        if(success){
                            alert.setString("Success!");
                        }else{
                            alert.setString("Failed!");
                        }
                        // After the alert is dismissed, grandparent appears rather than either
                        // text box.
                        display.setCurrent(alert ,grandparent);
                    }else{
                        display.setCurrent(save_ag);
                    }
                }else{
                    Alert alert=new Alert("Error","Note Title already exists", null, AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    display.setCurrent(alert);
                }
            }
        }
        // Handles the choice from save_ag, whether made by OK or by selecting the item directly.
        if(d == save_ag){
            if((c == List.SELECT_COMMAND) || (c == ok)) {
                switch(save_ag.getSelectedIndex()){
                    // "Create New" sets the id to 0 before saving; "Replace Existing" keeps it.
                    case 0: noteRec.setId(0);
                        break;
                }
                // Re-checked because unique compares ids and the id may have just been reset.
                if(unique(ti.getString())){
                    noteRec.setTitle(ti.getString());
                    noteRec.setNote(this.getString());
                    boolean success=noteRec.save();
                    Alert alert = new Alert("Saving...","", null, AlertType.INFO);
                    alert.setTimeout(Alert.FOREVER);
                    if(success){
                        alert.setString("Success!");
                    }else{
                        alert.setString("Failed!");
                    }
                    display.setCurrent(alert ,grandparent);
                }else{
                    Alert alert=new Alert("Error","Note Title already exists", null, AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    display.setCurrent(alert);
                }
            }
        }
        if(c == delete){
            Alert alert=new Alert("Deleting...","", null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            // Delete exists only after setData, so noteRec is a loaded note here.
            boolean success=store.deleteNote(noteRec);
            if(success){
                alert.setString("Success!");
            }else{
                alert.setString("Failed!");
            }
            display.setCurrent(alert ,grandparent);
        }
        if(c == back){
            // Returns to parent and keeps nothing typed in either box.
            display.setCurrent(parent);
        }
    }
    
}
