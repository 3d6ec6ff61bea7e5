import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Encrypts and decrypts one record with AES and PKCS7 padding. The key is fixed here, not derived
 * from the master password, so records stay readable after the master password is changed.
 */
public class Encryptor {

    /**
     * Sixteen bytes, so AES runs with a 128-bit key. Every stored record is encrypted under it, so
     * a different key leaves them all undecryptable.
     */
    private static final byte[] KEY = {
        0x13, 0x39, 0x2B, 0x3b, 0x27, 0x4D, 0x04, 0x01,
        0x75, 0x02, 0x35, 0x2a, 0x1b, 0x18, 0x71, 0x4F
    };

    public byte[] encrypt(byte[] data) throws CryptoException {
        return process(true, data);
    }

    public byte[] decrypt(byte[] data) throws CryptoException {
        try {
            return process(false, data);
        } catch (DataLengthException e) {
            // a record cut short of a whole block fails like any other that does not decrypt
            throw new CryptoException(e.getMessage());
        }
    }

    /** Length of what hashPassword returns: a 16-byte salt, then a 32-byte hash. */
    public static final int HASHED_LENGTH = 48;

    /**
     * The master password as the "enter" store keeps it: a 16-byte salt, then the PBKDF2-HMAC-SHA256
     * hash of the password's UTF-8 bytes. A null salt draws a new one; login passes the stored record,
     * whose first 16 bytes are its salt, and compares the result with it.
     */
    public static byte[] hashPassword(String password, byte[] salt) {
        if (salt == null)
            new SecureRandom().nextBytes(salt = new byte[16]);
        // A stored 48-byte record is cut to its first 16 bytes, its salt. A shorter salt is padded
        // with zeros to 16.
        salt = Arrays.copyOf(salt, 16);
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(new SHA256Digest());
        generator.init(PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(password.toCharArray()), salt, 100000);
        // 256 bits give 32 bytes, so the record is 16 + 32 = 48 bytes, which is HASHED_LENGTH.
        byte[] hash = ((KeyParameter) generator.generateDerivedParameters(256)).getKey();
        byte[] record = Arrays.copyOf(salt, 16 + hash.length);
        System.arraycopy(hash, 0, record, 16, hash.length);
        return record;
    }

    private byte[] process(boolean encrypting, byte[] data) throws CryptoException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(AESEngine.newInstance());
        cipher.init(encrypting, new KeyParameter(KEY));
        // This is an upper bound. Decrypting one 16-byte block reserves 16 bytes though the
        // padding leaves fewer, so the result is trimmed to len.
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int len = cipher.processBytes(data, 0, data.length, out, 0);
        len += cipher.doFinal(out, len);
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }
}
