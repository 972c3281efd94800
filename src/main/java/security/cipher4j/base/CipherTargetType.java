/*
 * Lists the kinds of data a cipher can target and maps each constant to and from its declaration
 * position.
 */
package security.cipher4j.base;

public enum  CipherTargetType {

    BinaryData,
    BinaryFile,

    ShortText,
    LongText,
    TextFile,

    ImageFile,
    AudioFile,
    VideoFile
    ;

    //-------------------- 查询类型

    private static final CipherTargetType[] ALL_TYPES = values();

    /**
     * An index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    public static CipherTargetType valueAt(int index) {
        return ALL_TYPES[index];
    }

    /**
     * Linear scan; null yields -1, and reordering the constants changes every index.
     */
    public static int valueIndex(CipherTargetType target) {
        for (int i = 0; i < ALL_TYPES.length; i++) {
            if (ALL_TYPES[i].equals(target)) {
                return i;
            }
        }
        return -1;
    }

}
