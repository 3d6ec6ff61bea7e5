/*
 * Holds one insurance entry and turns it into, and back from, the encrypted bytes kept in
 * "insuranceStore". save() writes the fields with DataOutputStream in a fixed order, encrypts them
 * with a new Encryptor and passes them with the id to datastore.save. init_insurance decrypts and
 * reads the fields back in that same order. That shared order is the whole record format, so any
 * field change in one method must be made in the other too.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.bouncycastle.crypto.CryptoException;

public class insurance {

    private int id;
    private String Key;
    private String Company;
    private String Policy;
    private long Date;
    private String Group;
    private String Agent;
    private String Phone;
    private String Comment;
    /**
     * Each init_insurance and save call replaces this with a new Encryptor, so no instance is
     * reused across calls.
     */
    private Encryptor encryptor;

    private byte[] data_en = null;
    private byte[] data_de = null;

    // Default initializer
    public insurance () {
        // Empty strings instead of null matter for save(): writeUTF throws on a null string, and
        // save() turns that exception into false.
        this.Key = "";
        this.Company = "";
        this.Policy = "";
        this.Date = 0;
        this.Group = "";
        this.Agent = "";
        this.Phone = "";
        this.Comment = "";
        this.id = 0;
    }

    public insurance(int id, String key, String company, String policy, long date, String group, String agent, String phone, String comment) {
        this();
        this.id = id;
        this.Key = key;
        this.Company = company;
        this.Policy = policy;
        this.Date = date;
        this.Group = group;
        this.Agent = agent;
        this.Phone = phone;
        this.Comment = comment;
    }

    public insurance (int id, byte[] data) {
        this();
        this.id = id;
        init_insurance(data);
    }

    // Initialize Insurance
    public void init_insurance(byte[] data) {
        try {
            encryptor = new Encryptor();
            this.data_de = encryptor.decrypt(data);
        } catch (CryptoException e) {
            // If decryption fails, every field keeps its current value. After the byte-array
            // constructor, those are the empty defaults.
            return;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(data_de);
        DataInputStream dins = new DataInputStream(bais);

        // A payload that ends early or is malformed stops at the field that fails. Fields read
        // before it keep their new values, the rest keep their old ones, and no error is reported.
        try {
            Key = dins.readUTF();
            Company = dins.readUTF();
            Policy = dins.readUTF();
            Date = dins.readLong();
            Group = dins.readUTF();
            Agent = dins.readUTF();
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

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public String getPolicy() {
        return Policy;
    }

    public void setPolicy(String Policy) {
        this.Policy = Policy;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long Date) {
        this.Date = Date;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String Group) {
        this.Group = Group;
    }

    public String getAgent() {
        return this.Agent;
    }

    public void setAgent(String Agent) {
        this.Agent = Agent;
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

            // writeUTF puts a two-byte length before the text, so "abc" takes 5 bytes, while
            // writeLong always takes 8. A string longer than 65535 encoded bytes throws, and
            // save() returns false.
            dout.writeUTF(this.Key);
            dout.writeUTF(this.Company);
            dout.writeUTF(this.Policy);
            dout.writeLong(this.Date);
            dout.writeUTF(this.Group);
            dout.writeUTF(this.Agent);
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

        // Returns true only if serializing and encrypting worked and datastore.save also reported
        // success.
        return dts.save(this.id, this.data_en, "insuranceStore");
    }

}
