/*
 * Adds the lower and upper key-size bounds of an algorithm.
 */
package security.cipher4j.base.attr;

public interface CipherKeyAttribute extends CipherBaseAttribute {

    /**
     * 最小密钥长度
     */
    int getKeySizeMinimum();

    /**
     * 最大密钥长度
     */
    int getKeySizeMaximum();
}
