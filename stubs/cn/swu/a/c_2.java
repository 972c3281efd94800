// Stand-in for the cn.swu swipe menu creator (obfuscated outside library, not served): fills the menu that
// each row reveals when swiped.
package cn.swu.a;

public interface c_2 {
	void create(a_2 menu);
}
