/*
 * Root attribute type, exposing only the algorithm name.
 */
package security.cipher4j.base.attr;

public interface CipherBaseAttribute {

    /**
     * 算法名称
     */
    String getAlgorithmName();

}
