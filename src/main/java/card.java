/*
 * Holds one card entry and converts it to and from an encrypted byte record stored under
 * "cardStore". The record is four UTF strings (name, holder, number, value), then the date as an
 * 8-byte long and the type as a 4-byte int. save writes them, encrypts through Encryptor and
 * passes the bytes to datastore. init_card decrypts and reads them back in the same order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class card
{
	/**
	 * Type holds the selected index of cardForm's type choice group: 0 ATM, 1 Credit Card, 2 Debit
	 * Card.
	 */
	private int id, Type;
	private String Name,Holder,Number,Value;
	/**
	 * Millisecond timestamp, as cardForm fills it from DateField.getDate().getTime(); 0 until set.
	 */
	private long Date;
	private byte[] data_en = null,data_de = null;
	private Encryptor encryptor;
	public card()
	{
		Name=""; Holder="";	Number=""; Value="";	Date=0; Type=0;	id=0;
	}
	public card(String nme,String hlder,String num,String val,long dte,int tpe,int id_)
	{
		this();
		Name = nme; Holder = hlder; Number = num; Value = val;
		Date = dte; Type=tpe;id=id_;
	}
	public card(int id_,byte[] data)
	{
	this(); id = id_;	init_card(data);
	}
	public void init_card(byte[] data)
	{
		try
		{encryptor= new Encryptor(); data_de =encryptor.decrypt(data);}
		catch (org.bouncycastle.crypto.CryptoException e){return;}
		ByteArrayInputStream bis=new ByteArrayInputStream(data_de);
		DataInputStream in=new DataInputStream(bis);
		// A short or corrupt record stops the reads at the failing field; earlier fields keep
		// their decoded values and later ones keep their defaults.
		try
		{
			Name 	 = in.readUTF(); 	Holder   = in.readUTF(); Number = in.readUTF();
			Value    = in.readUTF();	Date   = in.readLong(); Type   = in.readInt();
		}
		catch(Exception e){};
	}
	public String getName()       { return Name;}
	public void   setName(String name)  {  Name = name; }
	public String getHolder()   { return Holder;}
	public void   setHolder(String holder) { Holder = holder;}
	public int getType() { return Type;}
	public void setType(int type)  { Type = type;}
	public String getValue() { return Value;}
	public void setValue(String value){ Value = value;}
	public String getNumber() { return Number;}
	public void   setNumber(String number)  { Number = number;}
	public long getDate() {return Date;}
	public void setDate(long date){Date = date;} 
	public int getId(){ return id;}
	public void setId(int id_){ id = id_;}
	public boolean save()
	{
	byte[] data = null;
	try
	{
	ByteArrayOutputStream out=new ByteArrayOutputStream();
	DataOutputStream dout=new DataOutputStream(out);
	dout.writeUTF(Name); dout.writeUTF(Holder); dout.writeUTF(Number); dout.writeUTF(Value); 
	// Date and Type are written after the strings, so init_card must read the long and then the
	// int last.
	dout.writeLong(Date); dout.writeInt(Type); data = out.toByteArray();
	out.close();
	dout.close();
	}
	catch(Exception e){return false;}
	try
	{encryptor= new Encryptor(); data_en =encryptor.encrypt(data);}
	catch (org.bouncycastle.crypto.CryptoException e){return false;}
	datastore dtr = new datastore();
	return dtr.save(id,data_en,"cardStore");
	}
}
