/*
 * Holds one member entry and converts it to and from the encrypted bytes in "memberStore". save()
 * serializes the fields in a fixed order, encrypts them and hands them with the id to
 * datastore.save. init_member decrypts and reads the fields in exactly that order. Changing,
 * adding or reordering a field in one method must be mirrored in the other, or older records will
 * decode into the wrong fields.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.bouncycastle.crypto.CryptoException;

public class member {

    private int id;
    private String Key;
    private String Org;
    private String Number;
    private long Date;
    private String Phone;
    private String Comment;
    /**
     * Replaced by a new Encryptor on each decrypt or save, never shared between calls.
     */
    private Encryptor encryptor;

    private byte[] data_en = null;
    private byte[] data_de = null;

    // Default initializer
    public member () {
        // Non-null defaults keep save() from failing on unset fields, because writeUTF throws on
        // null.
        this.Key = "";
        this.Org = "";
        this.Number = "";
        this.Date = 0;
        this.Phone = "";
        this.Comment = "";
        this.id = 0;
    }

    public member(int id, String key, String pass_org, String pass_number, long pass_date, String pass_phone, String pass_comment) {
        this();
        this.id = id;
        this.Key = key;
        this.Org = pass_org;
        this.Number = pass_number;
        this.Date = pass_date;
        this.Phone = pass_phone;
        this.Comment = pass_comment;
    }

    public member (int id, byte[] data) {
        this();
        this.id = id;
        init_member(data);
    }

    // Initialize Members
    public void init_member(byte[] data) {
        try {
            encryptor = new Encryptor();
            this.data_de = encryptor.decrypt(data);
        } catch (CryptoException e) {
            // If decryption fails, the fields keep their previous values, which are the empty
            // defaults when called from the byte-array constructor.
            return;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(data_de);
        DataInputStream dins = new DataInputStream(bais);

        // Reading stops at the first field that fails. Earlier fields keep what was read, later
        // ones keep their old values, and the caller gets no signal.
        try {
            Key = dins.readUTF();
            Org = dins.readUTF();
            Number = dins.readUTF();
            Date = dins.readLong();
            Phone = dins.readUTF();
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

    public String getOrg() {
        return Org;
    }

    public void setOrg(String Org) {
        this.Org = Org;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long Date) {
        this.Date = Date;
    }

    public String getPhone() {
        return this.Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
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

            dout.writeUTF(this.Key);
            dout.writeUTF(this.Org);
            dout.writeUTF(this.Number);
            // Date sits between Number and Phone as an 8-byte long, so a reader must call readLong
            // at exactly this position.
            dout.writeLong(this.Date);
            dout.writeUTF(this.Phone);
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

        // The store name fixes which record store this entry goes into. The boolean from
        // datastore.save is passed straight back.
        return dts.save(this.id, this.data_en, "memberStore");
    }

}
