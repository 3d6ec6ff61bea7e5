/*
 * Holds one software entry and converts it to and from the encrypted bytes in "softwareStore".
 * save() serializes Key, Name, Pass and Comment, encrypts them and stores them under the id with
 * datastore.save. init_software decrypts and reads the same four strings in the same order.
 * softwareSort relies on that decoding to order records by key.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.bouncycastle.crypto.CryptoException;

public class software {

    private int id;
    private String Key;
    private String Name;
    private String Pass;
    private String Comment;
    private Encryptor encryptor;

    private byte[] data_en = null;
    private byte[] data_de = null;

    // Default initializer
    public software () {
        // Empty strings keep writeUTF from throwing on unset fields during save().
        this.Key = "";
        this.Name = "";
        this.Pass = "";
        this.Comment = "";
        this.id = 0;
    }

    public software(int id, String key, String name, String pass, String comment) {
        this();
        this.id = id;
        this.Key = key;
        this.Name = name;
        this.Pass = pass;
        this.Comment = comment;
    }

    public software (int id, byte[] data) {
        this();
        this.id = id;
        init_software(data);
    }

    // Initialize Softwares
    public void init_software(byte[] data) {
        try {
            encryptor = new Encryptor();
            this.data_de = encryptor.decrypt(data);
        } catch (CryptoException e) {
            // If decryption fails, the fields keep their current values, the empty defaults after
            // the byte-array constructor.
            return;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(data_de);
        DataInputStream dins = new DataInputStream(bais);

        // A truncated or malformed payload leaves the fields after the failing read unchanged and
        // reports nothing.
        try {
            Key = dins.readUTF();
            Name = dins.readUTF();
            Pass = dins.readUTF();
            Comment = dins.readUTF();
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

            // The write order here must match the read order in init_software. Each string costs
            // two length bytes plus its encoded length, up to 65535.
            dout.writeUTF(this.Key);
            dout.writeUTF(this.Name);
            dout.writeUTF(this.Pass);
            dout.writeUTF(this.Comment);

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

        // Returns false if serializing or encrypting fails. Otherwise it returns whatever
        // datastore.save reports for "softwareStore".
        return dts.save(this.id, this.data_en, "softwareStore");
    }

}
