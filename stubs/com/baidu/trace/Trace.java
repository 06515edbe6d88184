// Stand-in for the Baidu trace SDK's Trace: which service and entity (vehicle) a trace records. Not the vendor's code.
package com.baidu.trace;

public class Trace {

    final long serviceId;
    final String entityName;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}
