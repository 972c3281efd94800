package security.cipher4j.base.attr;

/**
 * build() uses the implementation's default key size; build(int) takes bits.
 */
public interface CipherToolAttributeBuilder {

    /**
     * 构建默认加密工具属性
     *
     * @return 加密工具属性
     */
    CipherToolAttribute build();

    /**
     * 构建指定密钥长度的加密工具属性
     *
     * @param keySize 密钥长度（例如 {@code 256}）
     *
     * @return 加密工具属性
     */
    CipherToolAttribute build(int keySize);

}
