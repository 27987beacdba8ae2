/*
 * Stand-in for the Weex SDK's WXDomTask: the payload of a DOM message (instance id and arguments).
 */
package com.taobao.weex.dom;

import java.util.List;

public class WXDomTask {
    public String instanceId;
    public List<Object> args;
}
