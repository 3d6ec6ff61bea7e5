/*
 * Holds one bank account entry as seven text fields and an integer id, and converts it to and from
 * an encrypted byte record. save writes the fields with DataOutputStream, passes the bytes to
 * Encryptor.encrypt and hands the result to datastore under "bankStore". init_bank runs the
 * reverse path: it decrypts, then reads the fields back in the same order. The record carries no
 * field names, so the write order in save and the read order in init_bank must stay identical.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class bank
{
	private int id;
	private String Key;
	private String Account;
	private String Pin;
	private String Iban;
	private String Swift;
	private String Sort;
	private String Comment;
	/**
	 * Last decrypted and encrypted byte forms, kept from the latest init_bank or save call.
	 */
	private byte[] data_en = null,data_de = null;
	private Encryptor encryptor;
	public bank()
	{
		// Every text field starts as an empty string rather than null, so getters and save work on
		// a bank built with no data.
		Key="";	Account="";	Pin="";	Iban="";
		Swift="";	Sort="";	Comment=""; id=0;
	}
	public bank(int id_,String key,String account,String pin,String iban,String swift,String sort,String comment)
	{
		this();
		id=id_; Key=key; Account=account; Pin=pin; Iban=iban;
		Swift=swift; Sort=sort; Comment=comment;
	}
	/**
	 * Fields are filled from an encrypted record; if decryption or parsing fails they stay empty.
	 */
	public bank(int id_,byte[] data)
	{
		this();
		id = id_;
		init_bank(data);
	}
	public void init_bank(byte[] data)
	{
		try
		{encryptor= new Encryptor(); data_de =encryptor.decrypt(data);}
		catch (org.bouncycastle.crypto.CryptoException e){return;}
		ByteArrayInputStream bis=new ByteArrayInputStream(data_de);
		DataInputStream in=new DataInputStream(bis);
		// Any read failure is swallowed: fields read before the failure keep their decoded values,
		// and the rest keep the values they had.
		try
		{
			Key    = in.readUTF();	 Account = in.readUTF(); Pin = in.readUTF();
			Iban	 = in.readUTF();   Swift   = in.readUTF(); Sort= in.readUTF();
			Comment= in.readUTF();
		}
		catch(Exception e){};
	}
	public String getKey()       {   return Key;       }
	public void   setKey(String key)  {  Key  = key;       }
	public String getAccount()   { return Account;     }
	public void   setAccount(String account) { Account = account; }
	public String getPin() { return Pin; }
	public void setPin(String pin)  {Pin = pin;  }
	public String getIban() { return Iban;        }
	public void setIban(String iban) { Iban = iban; }
	public String getSwift() { return Swift;      }
	public void   setSwift(String swift)  { Swift = swift; }
	public String getSort()   { return Sort;      }
	public void   setSort(String Sort_)  { Sort = Sort_;     }
	public String getComment() { return Comment;  }
	public void setComment(String comment) { Comment = comment;}
	public int getId() { return id; }
	public void setId(int id_){id=id_;}
	public boolean save()
	{
	byte[] data = null;
	try
	{
	ByteArrayOutputStream out=new ByteArrayOutputStream();
	DataOutputStream dout=new DataOutputStream(out);
	// writeUTF throws on a null field or on one whose encoded form exceeds 65535 bytes, and either
	// case makes save return false.
	dout.writeUTF(Key);		    dout.writeUTF(Account); dout.writeUTF(Pin);
	dout.writeUTF(Iban);	    dout.writeUTF(Swift);   dout.writeUTF(Sort);
	dout.writeUTF(Comment);
	data = out.toByteArray();
	out.close();
	dout.close();
	}
	catch(Exception e){return false;}
	try
	{encryptor= new Encryptor(); data_en =encryptor.encrypt(data);}
	catch (org.bouncycastle.crypto.CryptoException e){return false;}
	datastore dtr = new datastore();
	// The id and store name go along with the encrypted bytes, and save returns whatever
	// datastore.save reports.
	return dtr.save(id,data_en,"bankStore");
	}
}
