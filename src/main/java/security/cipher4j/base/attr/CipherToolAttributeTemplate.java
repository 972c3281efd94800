/*
 * Stores every CipherToolAttribute value in protected fields that the constructor fills through
 * protected setters, so subclasses fix their values by passing them to super. Fields start at -1,
 * and callers pass -1 for sizes that do not apply, such as the AES buffer sizes and the RSA
 * maximum key size.
 */
package security.cipher4j.base.attr;

public class CipherToolAttributeTemplate implements CipherToolAttribute {

    protected String algorithmName = null;

    /**
     * Key-size bounds and the chosen size, in bits as the shown subclasses use them.
     */
    protected int keySizeMinimum = -1;
    protected int keySizeMaximum = -1;
    protected int keySizeActual = -1;

    /**
     * Block sizes in bytes, as computed by RsaCipherToolAttribute; -1 where unused.
     */
    protected int cleartextBufferSize = -1;
    protected int ciphertextBufferSize = -1;

    public CipherToolAttributeTemplate(String algorithmName,
                                       int keySizeMinimum, int keySizeMaximum, int keySizeActual,
                                       int cleartextBufferSize, int ciphertextBufferSize) {

        // The setters are protected, so only subclasses and classes in this package can change a
        // value after construction.
        setAlgorithmName(algorithmName);

        setKeySizeMinimum(keySizeMinimum);
        setKeySizeMaximum(keySizeMaximum);
        setKeySizeActual(keySizeActual);

        setCleartextBufferSize(cleartextBufferSize);
        setCiphertextBufferSize(ciphertextBufferSize);
    }

    @Override
    public String getAlgorithmName() {
        return algorithmName;
    }

    protected void setAlgorithmName(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    @Override
    public int getKeySizeMinimum() {
        return keySizeMinimum;
    }

    protected void setKeySizeMinimum(int minimum) {
        this.keySizeMinimum = minimum;
    }

    @Override
    public int getKeySizeMaximum() {
        return keySizeMaximum;
    }

    protected void setKeySizeMaximum(int maximum) {
        this.keySizeMaximum = maximum;
    }

    @Override
    public int getKeySizeActual() {
        return keySizeActual;
    }

    protected void setKeySizeActual(int actual) {
        this.keySizeActual = actual;
    }


    @Override
    public int getCleartextBufferSize() {
        return cleartextBufferSize;
    }

    protected void setCleartextBufferSize(int cleartextBufferSize) {
        this.cleartextBufferSize = cleartextBufferSize;
    }

    @Override
    public int getCiphertextBufferSize() {
        return ciphertextBufferSize;
    }

    protected void setCiphertextBufferSize(int ciphertextBufferSize) {
        this.ciphertextBufferSize = ciphertextBufferSize;
    }
}
