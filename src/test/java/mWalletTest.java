/*
 * Each test starts mWallet afresh in headless MicroEmulator and drives it only through its
 * screens. Helpers wait for the display queue, then read the current screen, fill its fields or
 * fire its commands. category() runs one add, list, edit, rename and delete scenario per store.
 * Other tests open the record stores directly, and use Encryptor, to check what was written and
 * how damaged records behave.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real mWallet MIDlet in MicroEmulator's headless mode, with records in memory, and
 * uses it as a user would: it fills the shown screen and fires its commands.
 */
public class mWalletTest {
    /**
     * The cards form ends this message with a period, so cards() appends one.
     */
    private static final String BLANK = "Do not leave * marked fields blank";
    private static final String TAKEN = "Key already exists";
    /**
     * Indexed by main menu position, since category() opens STORES[menuIndex]; the order must
     * follow the menu (bank 0, passwords 5, notes 7).
     */
    private static final String[] STORES = {"bankStore", "cardStore", "emailStore", "insuranceStore",
        "memberStore", "passStore", "softwareStore", "notesStore"};
    /**
     * Display of the MIDlet started in start(); every helper reads and acts through it.
     */
    private DisplayAccess device;

    @Before
    public void start() {
        // "--rms memory" keeps record stores in memory rather than on disk, and "mWallet" names
        // the MIDlet class to run.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "mWallet"});
        // Relies on main having started the MIDlet, so that getCurrentMIDlet returns it.
        device = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
    }

    /** The screen shown once every pending display change has run. */
    private Displayable screen() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // callSerially runs the Runnable only after earlier display events, so awaiting it makes
        // getCurrent see the screen set by the last commandAction rather than the one before it.
        device.getDisplay().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        done.await();
        return device.getCurrent();
    }

    private void fire(String label) throws Exception {
        Displayable shown = screen();
        // Displayable offers no public way to list its commands, so they are read through
        // reflection with access forced.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector) commands.invoke(shown)) {
            // Labels must match exactly; the first command with that label fires.
            if (((Command) c).getLabel().equals(label)) {
                device.commandAction((Command) c, shown);
                return;
            }
        }
        throw new AssertionError("no " + label + " on " + shown.getTitle());
    }

    private void select(int index) throws Exception {
        List list = (List) screen();
        // Indexes are zero-based, while the list text counts from 1, so select(0) opens the item
        // shown as "1: ...".
        list.setSelectedIndex(index, true);
        device.commandAction(List.SELECT_COMMAND, list);
    }

    /**
     * item is the position in the shown Form; a position that holds no TextField fails the cast.
     */
    private void type(int item, String text) throws Exception {
        ((TextField) ((Form) screen()).get(item)).setString(text);
    }

    /** Reads the alert shown now and dismisses it. */
    private String alert() throws Exception {
        Alert shown = (Alert) screen();
        // Dismissing before reading is harmless, because the text comes from the same Alert
        // object.
        device.commandAction(Alert.DISMISS_COMMAND, shown);
        return shown.getString();
    }

    private String[] items() throws Exception {
        List list = (List) screen();
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = list.getString(i);
        return items;
    }

    private void createMaster(String password) throws Exception {
        // On the first-start form, item 0 is the welcome text, so both password fields sit at
        // items 1 and 2.
        type(1, password);
        type(2, password);
        fire("OK");
    }

    private void logIn() throws Exception {
        createMaster("secret");
        // Once the master exists, the login form has its password field at item 0.
        type(0, "secret");
        fire("OK");
        assertEquals("Main Menu", screen().getTitle());
    }

    /** Fills the add or edit screen shown now and saves it; a note asks for its title second. */
    private void enter(String key, String value) throws Exception {
        if (screen() instanceof TextBox) {
            // Both ifs re-read the screen, since fire("Save") can move on to the note-title box.
            if (!"Note Title".equals(screen().getTitle())) {
                ((TextBox) screen()).setString(value);
                fire("Save");
            }
            if ("Note Title".equals(screen().getTitle())) {
                ((TextBox) screen()).setString(key);
                fire("OK");
            }
        } else {
            type(0, key);
            type(1, value);
            fire("Save");
        }
    }

    /** The value field of the record screen shown now. */
    private String value() throws Exception {
        Displayable shown = screen();
        if (shown instanceof TextBox)
            return ((TextBox) shown).getString();
        // Form records keep the key at item 0 and the value at item 1, as enter() fills them.
        return ((TextField) ((Form) shown).get(1)).getString();
    }

    /**
     * From a category's menu or its card / password type list, opens the stored records; for
     * cards and passwords, those of the first type.
     */
    private void openList() throws Exception {
        // On a category menu, item 1 lists records and item 0 adds one. Cards and passwords then
        // show a type list, which the second check detects after the screen changes.
        if (!"Select Category".equals(screen().getTitle()))
            select(1);
        if ("Select Category".equals(screen().getTitle()))
            select(0);
    }

    /**
     * Adds, lists, edits, renames (Create New, Replace Existing) and deletes records of the
     * category at menu position menuIndex, with its form's mistakes.
     */
    private void category(int menuIndex, String blank, String taken) throws Exception {
        logIn();
        select(menuIndex);
        select(0);
        // An empty key with a non-empty value brings the blank-field alert.
        enter("", "1");
        assertEquals(blank, alert());
        enter("Beta", "111");
        assertEquals("Success!", alert());
        select(0);
        // "BETA" is refused while "Beta" exists, so key comparison ignores case.
        enter("BETA", "222");
        assertEquals(taken, alert());
        enter("alpha", "222");
        assertEquals("Success!", alert());

        openList();
        // alpha lists before Beta although it was added later, which matches the case-insensitive
        // order of the keys.
        assertArrayEquals(new String[] {"1: alpha", "2: Beta"}, items());
        select(0);
        assertEquals("222", value());
        enter("ALPHA", "444");
        assertEquals("Success!", alert());
        openList();
        assertArrayEquals(new String[] {"1: ALPHA", "2: Beta"}, items());
        select(0);
        assertEquals("444", value());

        enter("Gamma", "555");
        assertEquals("Save Options", screen().getTitle());
        // Item 0, Create New, keeps ALPHA and adds Gamma, giving three records.
        select(0);
        assertEquals("Success!", alert());
        openList();
        assertArrayEquals(new String[] {"1: ALPHA", "2: Beta", "3: Gamma"}, items());
        select(1);
        enter("Gamma", "777");
        assertEquals(taken, alert());
        enter("delta", "777");
        // Item 1, Replace Existing, drops Beta and stores delta in its place.
        select(1);
        assertEquals("Success!", alert());
        openList();
        assertArrayEquals(new String[] {"1: ALPHA", "2: delta", "3: Gamma"}, items());
        select(1);
        assertEquals("777", value());

        fire("Delete");
        assertEquals("Success!", alert());
        openList();
        assertArrayEquals(new String[] {"1: ALPHA", "2: Gamma"}, items());

        // A record that does not decrypt and one that ends before its fields list with empty
        // fields (passwords under their default type, Website Accounts) and can be saved over.
        RecordStore store = RecordStore.openRecordStore(STORES[menuIndex], true);
        // Five bytes are short of one 16-byte AES block, so Encryptor.decrypt fails with a
        // CryptoException.
        byte[] undecryptable = new byte[5];
        // Encrypting zero bytes with PKCS7 yields one padding block, which decrypts to an empty
        // record.
        byte[] empty = new Encryptor().encrypt(new byte[0]);
        store.addRecord(undecryptable, 0, undecryptable.length);
        store.addRecord(empty, 0, empty.length);
        store.closeRecordStore();
        // Leaving and reopening the list makes the app read the store again, including the two
        // added records.
        fire("Back");
        if (menuIndex == 5)
            select(4);
        else
            openList();
        // Both blank keys come before ALPHA, so the bad records take list positions 1 and 2.
        assertEquals("1: ", items()[0]);
        assertEquals("2: ", items()[1]);
        select(0);
        enter("Omega", "999");
        assertEquals("Success!", alert());
    }

    @Test
    public void firstStartCreatesTheMasterPassword() throws Exception {
        // The first start shows the welcome text instead of a login form.
        assertTrue(((StringItem) ((Form) screen()).get(0)).getText().startsWith("Welcome to mWallet!"));
        createMaster("");
        assertEquals("Please enter a valid password.", alert());
        type(1, "secret");
        type(2, "secreT");
        fire("OK");
        assertEquals("Error in Retyping password", alert());
        createMaster("secret");
        assertEquals("Password", ((Form) screen()).get(0).getLabel());
    }

    @Test
    public void logInNeedsTheMasterPassword() throws Exception {
        createMaster("sëcret€");
        // The bytes getmaster returns must not hold the password as UTF-8 text.
        assertFalse(new String(new datastore().getmaster(), "UTF-8").contains("cret"));
        // A change of case, and at 304 a different accented letter, both fail, since the check
        // covers the password's full UTF-8 bytes.
        type(0, "sëcreT€");
        fire("OK");
        assertEquals("Incorrect Password, try again", alert());
        type(0, "sücret€");
        fire("OK");
        assertEquals("Incorrect Password, try again", alert());
        type(0, "sëcret€");
        fire("OK");
        assertEquals("Main Menu", screen().getTitle());
    }

    /** A master password that an earlier build kept as text still opens mWallet. */
    @Test
    public void aMasterPasswordKeptAsTextStillLogsIn() throws Exception {
        createMaster("secret");
        RecordStore store = RecordStore.openRecordStore("enter", false);
        // Overwrites the stored master record with three plain bytes, much shorter than the 48
        // bytes hashPassword returns.
        store.setRecord(1, "old".getBytes(), 0, 3);
        store.closeRecordStore();
        type(0, "old");
        fire("OK");
        assertEquals("Main Menu", screen().getTitle());
    }

    @Test
    public void settingsChangeTheMasterPasswordAndKeepRecords() throws Exception {
        logIn();
        select(5);
        select(0);
        enter("mail", "me");
        alert();
        fire("Back");
        fire("Settings");
        // Both new-password fields are empty at this point, which brings the invalid-password
        // alert.
        fire("OK");
        assertEquals("Please enter a valid password.", alert());
        type(1, "nëw€");
        type(2, "nëW€");
        fire("OK");
        assertEquals("Password Mismatch", alert());
        type(2, "nëw€");
        fire("OK");
        assertEquals("Success!", alert());
        assertEquals("Main Menu", screen().getTitle());
        byte[] stored = new datastore().getmaster();
        assertFalse(new String(stored, "UTF-8").contains("nëw"));
        // hashPassword reuses only the first 16 bytes as salt, so rehashing the new password with
        // the stored record must rebuild all 48 bytes.
        assertArrayEquals(stored, Encryptor.hashPassword("nëw€", stored));
        select(5);
        openList();
        select(0);
        // The record added before the change still opens, because Encryptor's key does not depend
        // on the master password.
        assertEquals("me", value());
    }

    @Test
    public void helpAboutAndExit() throws Exception {
        logIn();
        fire("Help");
        assertEquals("Help", screen().getTitle());
        fire("Done");
        fire("About");
        assertEquals("About", screen().getTitle());
        fire("Done");
        assertEquals("Main Menu", screen().getTitle());
        fire("Exit");
        // After Exit, the current MIDlet is no longer mWallet.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof mWallet);
    }

    @Test
    public void bankAccounts() throws Exception {
        category(0, BLANK, TAKEN);
    }

    @Test
    public void cards() throws Exception {
        category(1, BLANK + ".", "Card Name already exists");
    }

    @Test
    public void emailAccounts() throws Exception {
        category(2, BLANK, TAKEN);
    }

    @Test
    public void insurance() throws Exception {
        category(3, BLANK, TAKEN);
    }

    @Test
    public void memberships() throws Exception {
        category(4, BLANK, TAKEN);
    }

    @Test
    public void passwords() throws Exception {
        category(5, BLANK, TAKEN);
    }

    @Test
    public void softwareSerials() throws Exception {
        category(6, BLANK, TAKEN);
    }

    @Test
    public void personalNotes() throws Exception {
        category(7, "Please Enter Note Title", "Note Title already exists");
        select(0);
        // enter() first sets an empty note body, then the title "empty"; saving is refused.
        enter("empty", "");
        assertEquals("No Data to save", alert());
    }

    /** Passwords and cards list only their chosen type; a key may repeat under another type. */
    @Test
    public void passwordsAndCardsListOnlyTheirType() throws Exception {
        logIn();
        // Each pair is {menu position, form item of the type ChoiceGroup}: passwords have it at
        // item 4, cards at item 5.
        int[][] menuAndChoice = {{5, 4}, {1, 5}};
        for (int[] at : menuAndChoice) {
            select(at[0]);
            select(0);
            ((ChoiceGroup) ((Form) screen()).get(at[1])).setSelectedIndex(2, true);
            enter("shop", "1");
            assertEquals("Success!", alert());
            openList();
            // openList shows type 0, which holds nothing yet, so the app alerts instead of
            // listing.
            assertEquals("No Data", alert());
            select(2);
            assertArrayEquals(new String[] {"1: shop"}, items());
            fire("Back");
            fire("Back");
            select(0);
            // "shop" is accepted again under the default type, as keys need only be unique within
            // one type.
            enter("shop", "2");
            assertEquals("Success!", alert());
            openList();
            assertArrayEquals(new String[] {"1: shop"}, items());
            fire("Back");
            fire("Back");
            // Three Backs return to the main menu so the next pair starts from there.
            fire("Back");
        }
    }

    @Test
    public void recordsAreStoredEncrypted() throws Exception {
        logIn();
        select(0);
        select(0);
        enter("Zeta", "987654");
        alert();
        RecordStore store = RecordStore.openRecordStore("bankStore", false);
        // ISO-8859-1 maps each byte to one character, so any stored bytes convert without loss.
        String stored = new String(store.getRecord(1), "ISO-8859-1");
        store.closeRecordStore();
        // The failure message shows the stored text.
        assertFalse(stored, stored.contains("Zeta") || stored.contains("987654"));
        openList();
        assertArrayEquals(new String[] {"1: Zeta"}, items());
        select(0);
        assertEquals("987654", value());
    }
}
