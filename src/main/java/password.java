/*
 * Holds one password entry and converts it to and from the encrypted bytes in "passStore". save()
 * writes four strings and then the Choice int, encrypts them and stores them by id through
 * datastore.save. init_pass decrypts and reads them in that order. passCompare filters on
 * getChoice after decoding, and passSort orders by getKey.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.bouncycastle.crypto.CryptoException;

public class password {

    private int id;
    private String Key;
    private String Name;
    private String Pass;
    private String Comment;
    /**
     * Defaults to 4, so any entry whose stored Choice cannot be read counts as category 4 in
     * passCompare.
     */
    private int Choice;
    private Encryptor encryptor;

    private byte[] data_en = null;
    private byte[] data_de = null;

    // Default initializer
    public password () {
        this.Key = "";
        this.Name = "";
        this.Pass = "";
        this.Comment = "";
        this.Choice = 4;
        this.id = 0;
    }

    public password(int id, String key, String name, String pass, String comment, int choice) {
        this();
        this.id = id;
        this.Key = key;
        this.Name = name;
        this.Pass = pass;
        this.Comment = comment;
        this.Choice = choice;
    }

    public password (int id, byte[] data) {
        this();
        this.id = id;
        init_pass(data);
    }

    // Initialize Passwords
    public void init_pass(byte[] data) {
        try {
            encryptor = new Encryptor();
            this.data_de = encryptor.decrypt(data);
        } catch (CryptoException e) {
            // If decryption fails, all fields stay as they were, including Choice at its default 4
            // when called from the byte-array constructor.
            return;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(data_de);
        DataInputStream dins = new DataInputStream(bais);

        // Choice is read last, so a failure on any earlier string leaves Choice unchanged while
        // the strings read before the failure keep their new values.
        try {
            Key = dins.readUTF();
            Name = dins.readUTF();
            Pass = dins.readUTF();
            Comment = dins.readUTF();
            Choice = dins.readInt();
        } catch (Exception e) {

        }
    }

    // Get and Set methods
    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPass() {
        return Pass;
    }

    public void setPass(String Pass) {
        this.Pass = Pass;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public int getChoice() {
        return Choice;
    }

    public void setChoice(int pass_choice) {
        this.Choice = pass_choice;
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

            dout.writeUTF(this.Key);
            dout.writeUTF(this.Name);
            dout.writeUTF(this.Pass);
            dout.writeUTF(this.Comment);
            // The int goes after the strings as four big-endian bytes, which is the position
            // readInt expects in init_pass.
            dout.writeInt(this.Choice);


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

        // Returns false on a serialization or encryption failure. Otherwise it returns
        // datastore.save's result for "passStore".
        return dts.save(this.id, this.data_en, "passStore");
    }

}
