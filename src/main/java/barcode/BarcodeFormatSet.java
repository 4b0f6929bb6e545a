/*
 * Wraps an int bit mask of barcode formats as a value type, with a static table that maps each
 * single-bit value to a zzvp format. Equality and hashing depend only on that mask, and instances
 * come only from the nested Builder.
 */
package barcode;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.firebase_ml.zzvp;

import java.util.HashMap;
import java.util.Map;

public class BarcodeFormatSet {
    /**
     * Each key is a distinct power of two from 1 to 4096, so each of the thirteen formats owns one
     * bit of the mask; the static block below fills it once at class load.
     */
    private static final Map<Integer, zzvp> FORMATS_BY_BIT = new HashMap<>();
    private final int bits;

    public static class Builder {
        private int bits = 0;

        public BarcodeFormatSet build() {
            return new BarcodeFormatSet(this.bits);
        }
    }

    private BarcodeFormatSet(int bits2) {
        this.bits = bits2;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BarcodeFormatSet)) {
            return false;
        }
        // Sets compare by mask only, so a set with bits 1|256 equals any other set whose mask is
        // 257.
        return this.bits == ((BarcodeFormatSet) other).bits;
    }

    @Override
    public int hashCode() {
        // The hash is taken from the same mask, so sets that are equal also hash alike.
        return Objects.hashCode(this.bits);
    }

    static {
        FORMATS_BY_BIT.put(1, zzvp.CODE_128);
        FORMATS_BY_BIT.put(2, zzvp.CODE_39);
        FORMATS_BY_BIT.put(4, zzvp.CODE_93);
        FORMATS_BY_BIT.put(8, zzvp.CODABAR);
        FORMATS_BY_BIT.put(16, zzvp.DATA_MATRIX);
        FORMATS_BY_BIT.put(32, zzvp.EAN_13);
        FORMATS_BY_BIT.put(64, zzvp.EAN_8);
        FORMATS_BY_BIT.put(128, zzvp.ITF);
        FORMATS_BY_BIT.put(256, zzvp.QR_CODE);
        FORMATS_BY_BIT.put(512, zzvp.UPC_A);
        FORMATS_BY_BIT.put(1024, zzvp.UPC_E);
        FORMATS_BY_BIT.put(2048, zzvp.PDF417);
        FORMATS_BY_BIT.put(4096, zzvp.AZTEC);
    }
}
