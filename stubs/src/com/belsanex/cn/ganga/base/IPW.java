// Stand-in for the SDK aggregator's IPW (outside code): only what the project calls.
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

/** A growing byte buffer. */
public class IPW extends ByteArrayOutputStream {
}
