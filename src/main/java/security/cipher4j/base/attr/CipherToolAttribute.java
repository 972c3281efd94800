/*
 * Joins the key-bound and compute attributes into one type.
 */
package security.cipher4j.base.attr;

public interface CipherToolAttribute extends CipherKeyAttribute, CipherComputeAttribute {
}
