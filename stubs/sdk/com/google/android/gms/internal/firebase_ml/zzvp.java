// Stand-in for firebase-ml-vision's barcode format enum (obfuscated as zzvp), which the registry does not serve: the formats barcode/BarcodeFormatSet maps its bits to.
package com.google.android.gms.internal.firebase_ml;

public enum zzvp {
    CODE_128,
    CODE_39,
    CODE_93,
    CODABAR,
    DATA_MATRIX,
    EAN_13,
    EAN_8,
    ITF,
    QR_CODE,
    UPC_A,
    UPC_E,
    PDF417,
    AZTEC
}
