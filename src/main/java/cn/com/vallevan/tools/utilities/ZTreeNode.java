package cn.com.vallevan.tools.utilities;

/**
 * A node of ZTree.
 */
public class ZTreeNode {

}
