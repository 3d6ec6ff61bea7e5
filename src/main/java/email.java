/*
 * Holds one email account entry as seven string fields plus its record ID, and converts it to and
 * from the encrypted bytes kept in emailStore. save writes the fields with writeUTF in a fixed
 * order, encrypts the result with a new Encryptor and passes it to datastore.save together with
 * the entry's ID. The byte-array constructor reverses this by decrypting and reading the fields
 * back in the same order. ID 0 marks an entry not yet stored, so its save adds a record, while a
 * non-zero ID makes save overwrite that record.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.bouncycastle.crypto.CryptoException;

public class email {

    /**
     * Record ID in emailStore; 0 until set by the loading constructor, the full constructor or
     * setId.
     */
    private int id;
    private String Key;
    private String Name;
    private String Pass;
    private String Url;
    private String Smtp;
    private String Pop;
    private String Comment;
    private Encryptor encryptor;
    /**
     * Last encrypted and decrypted forms of the entry; within this class data_en is used only in
     * save and data_de only in init_email.
     */
    private byte[] data_en = null;
    private byte[] data_de = null;

    /**
     * Starts every text field as an empty string, so save can serialise a fresh entry without
     * meeting a null.
     */
    public email(){
        Key = "";
        Name = "";
        Pass = "";
        Url = "";
        Smtp = "";
        Pop = "";
        Comment = "";
        id = 0;
    }

    /**
     * this() runs first, but every field is then overwritten, so a null argument stays null and
     * later makes save return false.
     */
    public email(int id, String Key, String Name, String Pass, String Url, String Smtp, String Pop, String Comment){
        this();
        this.id = id;
        this.Key = Key;
        this.Name = Name;
        this.Pass = Pass;
        this.Url = Url;
        this.Smtp = Smtp;
        this.Pop = Pop;
        this.Comment = Comment;
    }

    /**
     * Rebuilds an entry from an encrypted record. The String fields are set to "" first, so any
     * field not read from the record stays empty.
     */
    public email(int id, byte[] loaded){
        this();
        this.id = id;
        this.init_email(loaded);

    }
    /**
     * Replaces the fields with those decoded from an encrypted record. If reading stops partway,
     * for example when the plaintext holds only three strings, Key, Name and Pass take the new
     * values and the other four keep what they had.
     */
    public void init_email(byte[] dt){
        try{
            // A new Encryptor is made for each load, so no cipher state carries over between
            // records.
            encryptor = new Encryptor();
            // If decryption fails, the fields are left as they were.
            data_de = encryptor.decrypt(dt);
        }catch (CryptoException c){
            return;
        }
        ByteArrayInputStream bif = new ByteArrayInputStream(data_de);
        DataInputStream dis = new DataInputStream(bif);
        try {
            // readUTF reads a two-byte length and then that many bytes, so this order must match
            // save exactly or every later field is read into the wrong place.
            this.Key = dis.readUTF();
            this.Name = dis.readUTF();
            this.Pass = dis.readUTF();
            this.Url = dis.readUTF();
            this.Smtp=dis.readUTF();
            this.Pop=dis.readUTF();
            this.Comment = dis.readUTF();
        }catch(Exception e){
        }
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPass() {
        return Pass;
    }

    public void setPass(String pass) {
        Pass = pass;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getSmtp() {
        return Smtp;
    }

    public void setSmtp(String smtp) {
        Smtp = smtp;
    }

    public String getPop() {
        return Pop;
    }

    public void setPop(String pop) {
        Pop = pop;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
    public int getId(){
        return  this.id;
    }
    public void setId(int id){
        this.id=id;
    }

    /**
     * Serialises, encrypts and stores the entry. It returns the store's result, or false when
     * serialising or encryption fails.
     */
    public boolean save(){
        byte[] dt = null;
        try{
            ByteArrayOutputStream boutput = new ByteArrayOutputStream();
            DataOutputStream doutput = new DataOutputStream(boutput);
            // Order defines the record layout read back by init_email. A null field makes writeUTF
            // throw, and nothing is stored.
            doutput.writeUTF(Key);
            doutput.writeUTF(Name);
            doutput.writeUTF(Pass);
            doutput.writeUTF(Url);
            doutput.writeUTF(Smtp);
            doutput.writeUTF(Pop);
            doutput.writeUTF(Comment);
            // The bytes are taken before the streams are closed; DataOutputStream writes straight
            // through to the byte stream, so nothing is left buffered.
            dt = boutput.toByteArray();
            boutput.close();
            doutput.close();
        }catch(Exception e) {
            return false;
        }
        try {
            encryptor = new Encryptor();
            data_en = encryptor.encrypt(dt);
        }catch(CryptoException cr) {
            return false;
        }
        // With id 0 this adds a new record, but the ID the store assigns is not written back into
        // this object.
        return new datastore().save(this.id, this.data_en, "emailStore");
    }

}
