/*
 * Holds a titled note and moves it to and from the encrypted bytes in "notesStore". save() writes
 * Title then Note, encrypts the result and stores it under the id through datastore.save.
 * init_note decrypts and reads the two strings back in that order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.bouncycastle.crypto.CryptoException;

public class note {

    private int id;
    private String Title;
    private String Note;
    private Encryptor encryptor;

    private byte[] data_en = null;
    private byte[] data_de = null;

    // Default initializer
    public note () {
        this.Note = "";
        this.Title = "";
        this.id = 0;
    }

    /**
     * The constructor takes the note text before the title, but the stored form puts the title
     * first, so the argument order does not match the byte order.
     */
    public note(int id, String note_str, String title) {
        this();
        this.id = id;
        this.Note = note_str;
        this.Title = title;
    }

    public note (int id, byte[] data) {
        this();
        this.id = id;
        init_note(data);
    }

    // Initialize Notes
    public void init_note(byte[] data) {
        try {
            encryptor = new Encryptor();
            this.data_de = encryptor.decrypt(data);
        } catch (CryptoException e) {
            // If decryption fails, Title and Note keep their previous values, the empty defaults
            // after the byte-array constructor.
            return;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(data_de);
        DataInputStream dins = new DataInputStream(bais);

        // If Title reads but Note fails, Title keeps the decoded value and Note keeps its old one,
        // with no error raised.
        try {
            Title = dins.readUTF();
            Note = dins.readUTF();
        } catch (Exception e) {

        }
    }

    // Get and Set methods
    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }


    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean save() {

        byte[] buf = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(baos);

            // Each string gets a two-byte length prefix, so an empty title plus the note "hi"
            // encodes to 2 + 4 = 6 bytes before encryption.
            dout.writeUTF(this.Title);
            dout.writeUTF(this.Note);

            buf = baos.toByteArray();

            baos.close();
            dout.close();

        } catch (Exception e) {
            return false;
        }

        try {
            encryptor = new Encryptor();
            data_en = encryptor.encrypt(buf);
        } catch (CryptoException e) {
            return false;
        }

        datastore dts = new datastore();

        return dts.save(this.id, this.data_en, "notesStore");
    }

}
