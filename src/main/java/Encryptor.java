import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Encrypts and decrypts one record with AES and PKCS7 padding. The key is fixed here, not derived
 * from the master password, so records stay readable after the master password is changed.
 */
public class Encryptor {

    private static final byte[] KEY = {
        0x6d, 0x57, 0x61, 0x6c, 0x6c, 0x65, 0x74, 0x2d,
        0x52, 0x4d, 0x53, 0x2d, 0x4b, 0x65, 0x79, 0x31
    };

    public byte[] encrypt(byte[] data) throws CryptoException {
        return process(true, data);
    }

    public byte[] decrypt(byte[] data) throws CryptoException {
        return process(false, data);
    }

    private byte[] process(boolean encrypting, byte[] data) throws CryptoException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(AESEngine.newInstance());
        cipher.init(encrypting, new KeyParameter(KEY));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int len = cipher.processBytes(data, 0, data.length, out, 0);
        len += cipher.doFinal(out, len);
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }
}
