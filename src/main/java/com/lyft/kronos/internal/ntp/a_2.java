/*
 * Abstracts creating a datagram socket and datagram packets over a given buffer, optionally
 * addressed to a host and port.
 */
package com.lyft.kronos.internal.ntp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public interface a_2 {

  DatagramSocket a() throws SocketException;

  DatagramPacket b(byte[] buffer);

  DatagramPacket c(byte[] buffer, InetAddress address, int port);
}
