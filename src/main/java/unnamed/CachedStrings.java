/*
 * Seventeen static getters each decrypt an embedded ciphertext with an embedded key through
 * CipherUtil.decrypt and keep the result in their own private static field, so later calls return
 * the stored string without decrypting again. Each getter touches only its own field, so the
 * getters need no particular call order. loadBitmap stands apart: it passes embedded base64 image
 * text to BitmapUtil.decode and stores nothing.
 */
package unnamed;

import android.graphics.Bitmap;

// Each getter decrypts its value on first use and caches it; null if decryption fails.
public class CachedStrings {
    /**
     * One cache slot per getter, each written only by its matching getter; null means the value
     * has not been decrypted yet, or that an earlier attempt threw.
     */
    private static String firstValue = null;
    private static String secondValue = null;
    private static String thirdValue = null;
    private static String fourthValue = null;
    private static String fifthValue = null;
    private static String sixthValue = null;
    private static String seventhValue = null;
    private static String eighthValue = null;
    private static String ninthValue = null;
    private static String tenthValue = null;
    private static String eleventhValue = null;
    private static String twelfthValue = null;
    private static String thirteenthValue = null;
    private static String fourteenthValue = null;
    private static String fifteenthValue = null;
    private static String sixteenthValue = null;
    private static String seventeenthValue = null;
    
    /**
     * Decodes on every call with no cache and no try/catch, so unlike the getters any exception
     * from BitmapUtil.decode reaches the caller.
     */
    public static Bitmap loadBitmap() {
        String base64Image = "";
        return BitmapUtil.decode(base64Image);
    }
    
    /**
     * Returns the cached value when it holds a non-empty string; otherwise it decrypts, stores the
     * result and returns it, or returns null if any step throws.
     */
    public static String getFirstValue() {
        try {
            // Both null and an empty string count as not cached, so a decryption that yields an
            // empty string runs again on every call instead of being kept.
            if (firstValue != null && !firstValue.equals("")) {
                return firstValue;
            }
            String encrypted = "";
            String key = "";
            // If this throws, the catch returns null before the assignment runs, so firstValue
            // keeps its earlier content and the next call tries again.
            String decrypted = CipherUtil.decrypt(encrypted, key);
            // A null result is stored and returned as is; because null fails the cache check, the
            // following call decrypts again.
            firstValue = decrypted;
            return firstValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    /**
     * Same steps as getFirstValue, reading and writing only secondValue, so a failure here leaves
     * every other cached value untouched.
     */
    public static String getSecondValue() {
        try {
            if (secondValue != null && !secondValue.equals("")) {
                return secondValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            secondValue = decrypted;
            return secondValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getThirdValue() {
        try {
            if (thirdValue != null && !thirdValue.equals("")) {
                return thirdValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            thirdValue = decrypted;
            return thirdValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getFourthValue() {
        try {
            if (fourthValue != null && !fourthValue.equals("")) {
                return fourthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            fourthValue = decrypted;
            return fourthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getFifthValue() {
        try {
            if (fifthValue != null && !fifthValue.equals("")) {
                return fifthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            fifthValue = decrypted;
            return fifthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getSixthValue() {
        try {
            if (sixthValue != null && !sixthValue.equals("")) {
                return sixthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            sixthValue = decrypted;
            return sixthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getSeventhValue() {
        try {
            if (seventhValue != null && !seventhValue.equals("")) {
                return seventhValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            seventhValue = decrypted;
            return seventhValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    /**
     * Like every getter here, this uses its own local ciphertext and key, so changing one pair
     * affects only eighthValue.
     */
    public static String getEighthValue() {
        try {
            if (eighthValue != null && !eighthValue.equals("")) {
                return eighthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            eighthValue = decrypted;
            return eighthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getNinthValue() {
        try {
            if (ninthValue != null && !ninthValue.equals("")) {
                return ninthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            ninthValue = decrypted;
            return ninthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getTenthValue() {
        try {
            if (tenthValue != null && !tenthValue.equals("")) {
                return tenthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            tenthValue = decrypted;
            return tenthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getEleventhValue() {
        try {
            if (eleventhValue != null && !eleventhValue.equals("")) {
                return eleventhValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            eleventhValue = decrypted;
            return eleventhValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getTwelfthValue() {
        try {
            if (twelfthValue != null && !twelfthValue.equals("")) {
                return twelfthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            twelfthValue = decrypted;
            return twelfthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getThirteenthValue() {
        try {
            if (thirteenthValue != null && !thirteenthValue.equals("")) {
                return thirteenthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            thirteenthValue = decrypted;
            return thirteenthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getFourteenthValue() {
        try {
            if (fourteenthValue != null && !fourteenthValue.equals("")) {
                return fourteenthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            fourteenthValue = decrypted;
            return fourteenthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getFifteenthValue() {
        try {
            if (fifteenthValue != null && !fifteenthValue.equals("")) {
                return fifteenthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            fifteenthValue = decrypted;
            return fifteenthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    public static String getSixteenthValue() {
        try {
            if (sixteenthValue != null && !sixteenthValue.equals("")) {
                return sixteenthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            sixteenthValue = decrypted;
            return sixteenthValue;
        } catch (Throwable t) {
            return null;
        }
    }
    
    /**
     * The last getter follows the same rule: a non-empty cached string is returned at once, and
     * null or empty triggers a new decryption.
     */
    public static String getSeventeenthValue() {
        try {
            if (seventeenthValue != null && !seventeenthValue.equals("")) {
                return seventeenthValue;
            }
            String encrypted = "";
            String key = "";
            String decrypted = CipherUtil.decrypt(encrypted, key);
            seventeenthValue = decrypted;
            return seventeenthValue;
        } catch (Throwable t) {
            return null;
        }
    }
}
