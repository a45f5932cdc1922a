/*
 * Holds a list of ZTreeNode objects, reachable only through its plain getter and setter.
 */
package cn.com.vallevan.tools.utilities;

import java.util.List;

public class ZTree {

    List<ZTreeNode> zNodes;

    public List<ZTreeNode> getzNodes() {
        return zNodes;
    }

    public void setzNodes(List<ZTreeNode> zNodes) {
        this.zNodes = zNodes;
    }

}
