/*
 * Persists each entry type in its own named RMS record store and reads entries back, using record
 * IDs as the link between stored bytes and in-memory objects. Every method opens its store into
 * the shared rs field, does one operation, and closes it in a finally block, so no store is left
 * open between calls. Entry classes serialise and encrypt themselves and hand the bytes to save.
 * The retrieve methods enumerate a store and rebuild one object per record from its ID and raw
 * bytes, and the delete methods take that same ID back to remove the record.
 */
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class datastore {
    /**
     * Holds whichever record store the running method has opened; each method reassigns it before
     * use and closes it in its finally block, so between calls it only refers to the last store
     * touched.
     */
    RecordStore rs = null;

    /**
     * Returns the bytes of the first record that the enumeration of the "enter" store yields, or
     * null if the store is empty or any step throws. With no filter and no comparator the
     * enumeration order is left to the RMS implementation, so if the store holds more than one
     * record, which one comes back is not fixed by this code.
     */
    public byte[] getmaster() {
        byte[] data = null;
        try {
            // Passing true creates the store when it does not exist yet, so a first run gets an
            // empty store instead of an exception.
            rs = RecordStore.openRecordStore("enter", true);
            RecordEnumeration re = rs.enumerateRecords(null,null,false);
            re.reset();
            // On an empty store nextRecordId throws, the catch prints the message, and data stays
            // null.
            int rnum = re.nextRecordId();
            data = rs.getRecord(rnum);
        }catch(Exception e) {
            System.out.println("Error: "+e.getMessage());
        }finally {
            try {
                rs.closeRecordStore();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return data;
    }

    /**
     * Removes the record whose ID the password object carries. RMS record IDs start at 1, so ID 0
     * can never name a stored record and the method returns false without opening the store. It
     * also returns false, without printing anything, when deleteRecord throws, for example when no
     * record has that ID.
     */
    public boolean deletePass(password pswrd){
        boolean delete = false;
        int id = pswrd.getId();
        if (id == 0)
            return false;
        try {
            rs = RecordStore.openRecordStore("passStore", true);
            rs.deleteRecord(id);
            delete = true;

        }catch (Exception e){
        }finally {
            try {
                rs.closeRecordStore();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return  delete;
    }

    /**
     * Same steps as deletePass, against cardStore; the ID is the one retrieveCard gave the card
     * when it was built from its record.
     */
    public boolean deleteCard(card cd){
        boolean delete = false;
        int id = cd.getId();
        if (id == 0)
            return false;
        try {
            rs = RecordStore.openRecordStore("cardStore", true);
            rs.deleteRecord(id);
            delete = true;

        }catch (Exception e){
        }finally {
            try {
                rs.closeRecordStore();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return  delete;
    }

    /**
     * Same steps as deletePass, against emailStore, the store that email.save writes to.
     */
    public boolean deleteEmail(email em){
        boolean delete = false;
        int id = em.getId();
        if (id == 0)
            return false;
        try {
            rs = RecordStore.openRecordStore("emailStore", true);
            rs.deleteRecord(id);
            delete = true;

        }catch (Exception e){
        }finally {
            try {
                rs.closeRecordStore();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return  delete;
    }

    /**
     * Same steps as deletePass, against bankStore, the store retrieveBank reads.
     */
    public boolean deleteBank(bank bankObj){
        boolean delete = false;
        int id = bankObj.getId();
        if (id == 0)
            return false;
        try {
            rs = RecordStore.openRecordStore("bankStore", true);
            rs.deleteRecord(id);
            delete = true;

        }catch (Exception e){
        }finally {
            try {
                rs.closeRecordStore();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return  delete;
    }

    /**
     * Same steps as deletePass, against insuranceStore, the store retrieveInsurance reads.
     */
    public boolean deleteInsurance(insurance insObj){
        boolean delete = false;
        int id = insObj.getId();
        if (id == 0)
            return false;
        try {
            rs = RecordStore.openRecordStore("insuranceStore", true);
            rs.deleteRecord(id);
            delete = true;

        }catch (Exception e){
        }finally {
            try {
                rs.closeRecordStore();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return  delete;
    }

    /**
     * Same steps as deletePass, against memberStore, the store retrieveMember reads.
     */
    public boolean deleteMember(member memb){
        boolean delete = false;
        int id = memb.getId();
        if (id == 0)
            return false;
        try {
            rs = RecordStore.openRecordStore("memberStore", true);
            rs.deleteRecord(id);
            delete = true;

        }catch (Exception e){
        }finally {
            try {
                rs.closeRecordStore();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return  delete;
    }

    /**
     * Same steps as deletePass, against softwareStore, the store retrieveSoftware reads.
     */
    public boolean deleteSoftware(software soft){
        boolean delete = false;
        int id = soft.getId();
        if (id == 0)
            return false;
        try {
            rs = RecordStore.openRecordStore("softwareStore", true);
            rs.deleteRecord(id);
            delete = true;

        }catch (Exception e){
        }finally {
            try {
                rs.closeRecordStore();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return  delete;
    }

    /**
     * Same steps as deletePass; the store name notesStore must match the one retrieveNotes opens.
     */
    public boolean deleteNote(note nt){
        boolean delete = false;
        int id = nt.getId();
        if (id == 0)
            return false;
        try {
            rs = RecordStore.openRecordStore("notesStore", true);
            rs.deleteRecord(id);
            delete = true;

        }catch (Exception e){
        }finally {
            try {
                rs.closeRecordStore();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return  delete;
    }

    /**
     * Writes dt into the named store and returns true only if the add or overwrite returned
     * without throwing. A non-zero id that names no record makes setRecord throw, and a null dt
     * makes dt.length throw; both end in false. The ID that addRecord assigns to a new record is
     * not returned, so a caller learns it only by reading the store again through a retrieve
     * method.
     */
    public boolean save(int id, byte[] dt, String storeName){
        boolean saved = false;
        try {
            rs = RecordStore.openRecordStore(storeName, true);
            // id 0 means the record is new
            if (id == 0)
                rs.addRecord(dt,0,dt.length);
            else
                rs.setRecord(id,dt,0,dt.length);
            // Reached only after addRecord or setRecord has completed.
            saved = true;
        }catch(Exception e) {
            System.out.println("Error:"+e.getMessage());
        }finally {
            try {
                rs.closeRecordStore();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return saved;
    }

    /**
     * Collects passStore entries that pass a passCompare filter built from m_id, in the order
     * passSort gives, as password objects. A fresh or empty store gives an empty Vector; if a step
     * throws midway, the entries read before the failure are still returned.
     */
    public Vector retrievePass(int m_id){
        RecordEnumeration re = null;
        Vector passResult = new Vector();
        byte[] data = null;
        try {
            passCompare passCompare = new passCompare(m_id);
            passSort passSort = new passSort();
            rs = RecordStore.openRecordStore("passStore", true);
            // false makes the enumeration a snapshot that is not updated if the store changes
            // while the loop runs.
            re = rs.enumerateRecords(passCompare, passSort, false);
            // Places the enumeration before its first record so the loop starts at the beginning.
            re.reset();
            int rnum;
            while (re.hasNextElement()) {
                rnum = re.nextRecordId();
                data = rs.getRecord(rnum);
                // The record ID travels with the object so it can later be passed back to
                // deletePass or save to address this same record.
                password pass = new password(rnum, data);
                passResult.addElement(pass);
            }
        }catch(Exception e){
            System.out.println("Error: "+e.getMessage());
        }finally {
            try{
                rs.closeRecordStore();
                // Releases the resources the enumeration holds.
                re.destroy();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return passResult;
    }

    /**
     * Same steps as retrievePass for cardStore, filtered by a cardCompare built from m_id and
     * ordered by cardSort.
     */
    public Vector retrieveCard(int m_id){
        RecordEnumeration re = null;
        Vector cardResults = new Vector();
        byte[] data = null;
        try {
            cardCompare cardCompare = new cardCompare(m_id);
            cardSort cardSort = new cardSort();
            rs = RecordStore.openRecordStore("cardStore", true);
            re = rs.enumerateRecords(cardCompare, cardSort, false);
            re.reset();
            int rnum;
            while (re.hasNextElement()) {
                rnum = re.nextRecordId();
                data = rs.getRecord(rnum);
                card card = new card(rnum, data);
                cardResults.addElement(card);
            }
        }catch(Exception e){
            System.out.println("Error: "+e.getMessage());
        }finally {
            try{
                rs.closeRecordStore();
                re.destroy();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return cardResults;
    }

    /**
     * Returns every emailStore record, unfiltered and ordered by emailSort, as email objects. Each
     * email constructor decrypts and parses its record, so a record that fails to decrypt still
     * yields an email with its ID and empty fields rather than being skipped.
     */
    public Vector retrieveEmail(){
        RecordEnumeration re = null;
        Vector emailResults = new Vector();
        byte[] data = null;
        try {
            emailSort emailSort = new emailSort();
            rs = RecordStore.openRecordStore("emailStore", true);
            // A null filter admits every record in the store.
            re = rs.enumerateRecords(null, emailSort, false);
            re.reset();
            int rnum;
            while (re.hasNextElement()) {
                rnum = re.nextRecordId();
                data = rs.getRecord(rnum);
                email email = new email(rnum, data);
                emailResults.addElement(email);
            }
        }catch(Exception e){
            System.out.println("Error: "+e.getMessage());
        }finally {
            try{
                rs.closeRecordStore();
                re.destroy();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return emailResults;
    }

    /**
     * Returns every bankStore record, unfiltered and ordered by bankSort, each rebuilt by the bank
     * constructor from its ID and bytes.
     */
    public Vector retrieveBank(){
        RecordEnumeration re = null;
        Vector bankResults = new Vector();
        byte[] data = null;
        try {
            bankSort bankSort = new bankSort();
            rs = RecordStore.openRecordStore("bankStore", true);
            re = rs.enumerateRecords(null, bankSort, false);
            re.reset();
            int rnum;
            while (re.hasNextElement()) {
                rnum = re.nextRecordId();
                data = rs.getRecord(rnum);
                bank bank = new bank(rnum, data);
                bankResults.addElement(bank);
            }
        }catch(Exception e){
            System.out.println("Error: "+e.getMessage());
        }finally {
            try{
                rs.closeRecordStore();
                re.destroy();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return bankResults;
    }

    /**
     * Returns every insuranceStore record, unfiltered and ordered by insuranceSort, as insurance
     * objects.
     */
    public Vector retrieveInsurance(){
        RecordEnumeration re = null;
        Vector insuranceResults = new Vector();
        byte[] data = null;
        try {
            insuranceSort insSort = new insuranceSort();
            rs = RecordStore.openRecordStore("insuranceStore", true);
            re = rs.enumerateRecords(null, insSort, false);
            re.reset();
            int rnum;
            while (re.hasNextElement()) {
                rnum = re.nextRecordId();
                data = rs.getRecord(rnum);
                insurance insurance = new insurance(rnum, data);
                insuranceResults.addElement(insurance);
            }
        }catch(Exception e){
            System.out.println("Error: "+e.getMessage());
        }finally {
            try{
                rs.closeRecordStore();
                re.destroy();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return insuranceResults;
    }

    /**
     * Returns every memberStore record, unfiltered and ordered by memberSort, as member objects.
     */
    public Vector retrieveMember(){
        RecordEnumeration re = null;
        Vector memberResults = new Vector();
        byte[] data = null;
        try {
            memberSort memberSort = new memberSort();
            rs = RecordStore.openRecordStore("memberStore", true);
            re = rs.enumerateRecords(null, memberSort, false);
            re.reset();
            int rnum;
            while (re.hasNextElement()) {
                rnum = re.nextRecordId();
                data = rs.getRecord(rnum);
                member member = new member(rnum, data);
                memberResults.addElement(member);
            }
        }catch(Exception e){
            System.out.println("Error: "+e.getMessage());
        }finally {
            try{
                rs.closeRecordStore();
                re.destroy();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return memberResults;
    }

    /**
     * Returns every softwareStore record, unfiltered and ordered by softwareSort, as software
     * objects.
     */
    public Vector retrieveSoftware(){
        RecordEnumeration re = null;
        Vector softwareResults = new Vector();
        byte[] data = null;
        try {
            softwareSort softwareSort = new softwareSort();
            rs = RecordStore.openRecordStore("softwareStore", true);
            re = rs.enumerateRecords(null, softwareSort, false);
            re.reset();
            int rnum;
            while (re.hasNextElement()) {
                rnum = re.nextRecordId();
                data = rs.getRecord(rnum);
                software software = new software(rnum, data);
                softwareResults.addElement(software);
            }
        }catch(Exception e){
            System.out.println("Error: "+e.getMessage());
        }finally {
            try{
                rs.closeRecordStore();
                re.destroy();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return softwareResults;
    }

    /**
     * Returns every notesStore record, unfiltered and ordered by noteSort, as note objects; an
     * empty store gives an empty Vector.
     */
    public Vector retrieveNotes(){
        RecordEnumeration re = null;
        Vector notesResults = new Vector();
        byte[] data = null;
        try {
            rs = RecordStore.openRecordStore("notesStore", true);
            noteSort noteSort = new noteSort();
            re = rs.enumerateRecords(null, noteSort, false);
            re.reset();
            int rnum;
            while (re.hasNextElement()) {
                rnum = re.nextRecordId();
                data = rs.getRecord(rnum);
                note notes = new note(rnum, data);
                notesResults.addElement(notes);
            }
        }catch(Exception e){
            System.out.println("Error: "+e.getMessage());
        }finally {
            try{
                rs.closeRecordStore();
                re.destroy();
            }catch (Exception e){
                System.out.println("Error :"+e.getMessage());
            }
        }
        return notesResults;
    }
}
