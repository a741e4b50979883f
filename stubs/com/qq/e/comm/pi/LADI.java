/* Stand-in for the gdt (qq) ad SDK's ad data interface: a plain replacement, not the SDK. */
package com.qq.e.comm.pi;

public interface LADI {
    boolean isValid();
}
