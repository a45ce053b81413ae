/*
 * A Socket subclass that wraps a real Socket, forwards every overridden call to it, and adds
 * timing and error records when StatisticsHelper.needCollectSocketData was true at construction.
 * In that case the constructors mark the socket's start and time its connect, the connect methods
 * time later connects, the stream getters wrap the streams in tracked streams tied to the connect
 * record, and close marks the end. All records, including exception records from collectException,
 * go into the shared SNInstrumentation.mSocketList through syncList, which sends message 9 to the
 * service handler once the list grows past 100. The static init overloads each create an instance
 * through the matching constructor.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.BaseDataBean;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketExceptionData;
import com.mivaro.statistics.beans.SocketTotalTimeData;
import com.mivaro.statistics.tools.socket.TrackedInputStream;
import com.mivaro.statistics.tools.socket.TrackedOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

public class SocketInstrumentation extends Socket
{
  /**
   * The real socket every call is forwarded to; it is non-null after any constructor that returns
   * normally.
   */
  protected Socket    socket;
  
  /**
   * Fixed at construction; when false, traceId and both beans stay null and every method takes its
   * plain pass-through path.
   */
  private boolean     enabled = false;
  
  /**
   * Device hash from StatisticsHelper, used as the socket key on every record of this socket and
   * handed to the tracked streams.
   */
  private String      traceId;
  
  /**
   * Connect record: timed by each connect, given the remote address, and shared with both tracked
   * streams.
   */
  private SocketBasicData m_connectBean;
  
  /**
   * Lifetime record: started at construction and ended in close.
   */
  private SocketTotalTimeData  m_socketBean;
  
  public SocketInstrumentation(String host, int port)
    throws IOException
  {
    this(host, port, null, 0);
  }
  
  /**
   * When collection is off, it opens a plain socket and returns with enabled false; otherwise the
   * start marks are taken before the connect, so connect time counts in both records.
   */
  public SocketInstrumentation(String host, int port, InetAddress localAddress, int localPort)
    throws IOException
  {
    if (!StatisticsHelper.needCollectSocketData()) {
      this.socket = new Socket(host, port, localAddress, localPort);
      return;
    }
    this.enabled = true;
    
    this.traceId = StatisticsHelper.getDeviceHash();
    
    this.m_connectBean = new SocketBasicData();
    this.m_socketBean = new SocketTotalTimeData();
    
    this.m_connectBean.setSocketKey(this.traceId);
    this.m_socketBean.setSocketKey(this.traceId);
    
    this.m_socketBean.markStart();
    
    this.m_connectBean.markConnStart();
    try
    {
      this.socket = new Socket(host, port, localAddress, localPort);
    }
    catch (Exception e)
    {
      // The exception record is written before rethrowing; a failure that is no IOException is
      // wrapped, and as this.socket is still null its message reads "connect null".
      collectException(e, this.m_connectBean);
      throw asIOException("connect " + this.socket, e);
    }
    this.m_connectBean.markConnEnd();
    this.m_connectBean.setRequestAddr(host + ":" + port);
    
    // The connect record is synced only after a successful connect.
    syncList(this.m_connectBean);
  }
  
  public SocketInstrumentation(InetAddress address, int port)
    throws IOException
  {
    this(address, port, null, 0);
  }
  
  public SocketInstrumentation(InetAddress address, int port, InetAddress localAddress, int localPort)
    throws IOException
  {
    if (!StatisticsHelper.needCollectSocketData()) {
      this.socket = new Socket(address, port, localAddress, localPort);
    }
    else {
      this.enabled = true;
      
      this.traceId = StatisticsHelper.getDeviceHash();
      
      this.m_connectBean = new SocketBasicData();
      this.m_socketBean = new SocketTotalTimeData();
      
      this.m_connectBean.setSocketKey(this.traceId);
      this.m_socketBean.setSocketKey(this.traceId);
      
      this.m_socketBean.markStart();
      
      this.m_connectBean.markConnStart();
      try
      {
        this.socket = new Socket(address, port, localAddress, localPort);
      }
      catch (Exception e)
      {
        collectException(e, this.m_connectBean);
        throw asIOException("connect " + this.socket, e);
      }
      this.m_connectBean.markConnEnd();
      this.m_connectBean.setRequestAddr(address + ":" + port);
      
      syncList(this.m_connectBean);
    }
  }
  
  /**
   * Wraps an existing socket without timing a connect; the connect record is created but is only
   * filled if connect is called later. A null socket is rejected before anything else.
   */
  public SocketInstrumentation(Socket socket)
  {
    if (socket == null) {
      throw new IllegalArgumentException("socket is not set null");
    }
    if (!StatisticsHelper.needCollectSocketData()) {
      this.socket = socket;
      return;
    }
    this.enabled = true;
    this.socket = socket;
    
    this.traceId = StatisticsHelper.getDeviceHash();
    
    this.m_connectBean = new SocketBasicData();
    this.m_socketBean = new SocketTotalTimeData();
    
    this.m_connectBean.setSocketKey(this.traceId);
    this.m_socketBean.setSocketKey(this.traceId);
    
    this.m_socketBean.markStart();
  }
  
  /**
   * The failure itself when it is an IOException, so callers still tell its kind apart; any other
   * exception is wrapped with it as the cause.
   */
  public static IOException asIOException(String what, Exception e)
  {
    return e instanceof IOException ? (IOException) e : new IOException(what + ", e: " + e.getMessage(), e);
  }
  
  /**
   * Builds an exception record that takes its key and address from the given connect record, with
   * the current time, a code from StatisticsHelper.getExceptionCode, and the exception's simple
   * class name and text. The record is added to the list only when shouldCheckNetwork returns
   * false for it; otherwise nothing is recorded.
   */
  public static void collectException(Exception e, SocketBasicData connectBean)
  {
    SocketExceptionData m_exceptionBean = new SocketExceptionData();
    m_exceptionBean.setSocketKey(connectBean.getSocketKey());
    m_exceptionBean.setRequestUrl(connectBean.getRequestAddr());
    m_exceptionBean.setExceptionThrowTime(StatisticsHelper
      .getCurrentTime());
    m_exceptionBean.setExceptionCode(StatisticsHelper.getExceptionCode(e));
    m_exceptionBean.setExceptionName(e.getClass().getSimpleName());
    m_exceptionBean.setExceptionInfo(e.toString());
    if (!StatisticsHelper.shouldCheckNetwork(m_exceptionBean)) {
      syncList(m_exceptionBean);
    }
  }
  
  /**
   * Each init overload returns the instance from the matching constructor, typed as a plain
   * Socket.
   */
  @TraceConstructor
  public static Socket init(String host, int port) throws IOException {
    return new SocketInstrumentation(host, port);
  }
  
  @TraceConstructor
  public static Socket init(String host, int port, InetAddress localAddress, int localPort) throws IOException {
    return new SocketInstrumentation(host, port, localAddress, localPort);
  }
  
  @TraceConstructor
  public static Socket init(InetAddress address, int port) throws IOException {
    return new SocketInstrumentation(address, port);
  }
  
  @TraceConstructor
  public static Socket init(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    return new SocketInstrumentation(address, port, localAddress, localPort);
  }
  
  /**
   * Adds one record to the shared list under its lock, first clearing the list if it already holds
   * more than 100. The size read inside the lock, plus one, decides whether message 9 is sent.
   * Example: 100 entries give 101, so nothing is cleared but the message is sent; 101 entries are
   * cleared down to 1, yet the size of 102 still sends it. A null bean is ignored.
   */
  public static void syncList(BaseDataBean bean)
  {
    if (bean != null) {
      int size = 0;
      synchronized (SNInstrumentation.mSocketList)
      {
        size = SNInstrumentation.mSocketList.size();
        if (size > 100)
          SNInstrumentation.mSocketList.clear();
        SNInstrumentation.mSocketList.add(bean);
        size++;
      }
      // The logging and the handler message run after the lock is released.
      StatLog.logDebugLine("Socket..DataBean...syncList: " + bean);
      if (size > 100)
        StatisticsService.getInstance().getHandler().sendEmptyMessage(9);
    }
  }
  
  /**
   * Forwards to the wrapped socket only; nothing is recorded for bind.
   */
  public void bind(SocketAddress localAddr)
    throws IOException
  {
    this.socket.bind(localAddr);
  }
  
  /**
   * When enabled, the end mark comes before the real close. The lifetime record is synced only if
   * close succeeds, and each later successful close marks and syncs it again.
   */
  public synchronized void close()
    throws IOException
  {
    if (!this.enabled) {
      this.socket.close();
      return;
    }
    this.m_socketBean.markEnd();
    try
    {
      this.socket.close();
    }
    catch (Exception e)
    {
      throw asIOException("close " + this.socket, e);
    }
    syncList(this.m_socketBean);
  }
  
  /**
   * Times the connect on the one shared connect record and stores remoteAddr.toString as its
   * address. A failed connect writes an exception record and rethrows, and only a successful
   * connect reaches syncList.
   */
  public void connect(SocketAddress remoteAddr)
    throws IOException
  {
    if (!this.enabled) {
      this.socket.connect(remoteAddr);
      return;
    }
    this.m_connectBean.markConnStart();
    try
    {
      this.socket.connect(remoteAddr);
      this.m_connectBean.markConnEnd();
      if (remoteAddr != null)
        this.m_connectBean.setRequestAddr(remoteAddr.toString());
    }
    catch (Exception e)
    {
      collectException(e, this.m_connectBean);
      throw asIOException("connect " + this.socket, e);
    }
    syncList(this.m_connectBean);
  }
  
  /**
   * Works like connect above, with the timeout passed through. Example: a null remoteAddr makes
   * Socket.connect throw IllegalArgumentException, which is recorded and rethrown wrapped in an
   * IOException.
   */
  public void connect(SocketAddress remoteAddr, int timeout)
    throws IOException
  {
    if (!this.enabled) {
      this.socket.connect(remoteAddr, timeout);
      return;
    }
    this.m_connectBean.markConnStart();
    try
    {
      this.socket.connect(remoteAddr, timeout);
      this.m_connectBean.markConnEnd();
      if (remoteAddr != null)
        this.m_connectBean.setRequestAddr(remoteAddr.toString());
    }
    catch (Exception e)
    {
      collectException(e, this.m_connectBean);
      throw asIOException("connect " + this.socket, e);
    }
    syncList(this.m_connectBean);
  }
  
  /**
   * Pure pass-through accessors from here on: they read the wrapped socket, never the state this
   * class inherits from Socket.
   */
  public SocketChannel getChannel()
  {
    return this.socket.getChannel();
  }
  
  public InetAddress getInetAddress()
  {
    return this.socket.getInetAddress();
  }
  
  /**
   * Each call returns a new TrackedInputStream over the real stream, sharing this socket's connect
   * record and traceId.
   */
  public InputStream getInputStream()
    throws IOException
  {
    if (!this.enabled) {
      return this.socket.getInputStream();
    }
    return new TrackedInputStream(this.socket.getInputStream(), this.m_connectBean, this.traceId);
  }
  
  public boolean getKeepAlive()
    throws SocketException
  {
    return this.socket.getKeepAlive();
  }
  
  public InetAddress getLocalAddress()
  {
    return this.socket.getLocalAddress();
  }
  
  public int getLocalPort()
  {
    return this.socket.getLocalPort();
  }
  
  public SocketAddress getLocalSocketAddress()
  {
    return this.socket.getLocalSocketAddress();
  }
  
  public boolean getOOBInline()
    throws SocketException
  {
    return this.socket.getOOBInline();
  }
  
  public OutputStream getOutputStream()
    throws IOException
  {
    if (!this.enabled) {
      return this.socket.getOutputStream();
    }
    // Like the input side, each call gives a fresh TrackedOutputStream bound to the same connect
    // record and traceId.
    return new TrackedOutputStream(this.socket.getOutputStream(), this.m_connectBean, this.traceId);
  }
  
  public int getPort()
  {
    return this.socket.getPort();
  }
  
  /**
   * synchronized locks this wrapper, the same monitor close holds, not the wrapped socket.
   */
  public synchronized int getReceiveBufferSize()
    throws SocketException
  {
    return this.socket.getReceiveBufferSize();
  }
  
  public SocketAddress getRemoteSocketAddress()
  {
    return this.socket.getRemoteSocketAddress();
  }
  
  public boolean getReuseAddress()
    throws SocketException
  {
    return this.socket.getReuseAddress();
  }
  
  public synchronized int getSendBufferSize()
    throws SocketException
  {
    return this.socket.getSendBufferSize();
  }
  
  public int getSoLinger()
    throws SocketException
  {
    return this.socket.getSoLinger();
  }
  
  public synchronized int getSoTimeout()
    throws SocketException
  {
    return this.socket.getSoTimeout();
  }
  
  public boolean getTcpNoDelay()
    throws SocketException
  {
    return this.socket.getTcpNoDelay();
  }
  
  public int getTrafficClass()
    throws SocketException
  {
    return this.socket.getTrafficClass();
  }
  
  public boolean isBound()
  {
    return this.socket.isBound();
  }
  
  public boolean isClosed()
  {
    return this.socket.isClosed();
  }
  
  public boolean isConnected()
  {
    return this.socket.isConnected();
  }
  
  public boolean isInputShutdown()
  {
    return this.socket.isInputShutdown();
  }
  
  public boolean isOutputShutdown()
  {
    return this.socket.isOutputShutdown();
  }
  
  /**
   * Urgent data and the setters below pass straight through and are not timed.
   */
  public void sendUrgentData(int value)
    throws IOException
  {
    this.socket.sendUrgentData(value);
  }
  
  public void setKeepAlive(boolean keepAlive)
    throws SocketException
  {
    this.socket.setKeepAlive(keepAlive);
  }
  
  public void setOOBInline(boolean oobinline)
    throws SocketException
  {
    this.socket.setOOBInline(oobinline);
  }
  
  public void setPerformancePreferences(int connectionTime, int latency, int bandwidth)
  {
    this.socket.setPerformancePreferences(connectionTime, latency, bandwidth);
  }
  
  public synchronized void setReceiveBufferSize(int size)
    throws SocketException
  {
    this.socket.setReceiveBufferSize(size);
  }
  
  public void setReuseAddress(boolean reuse)
    throws SocketException
  {
    this.socket.setReuseAddress(reuse);
  }
  
  public synchronized void setSendBufferSize(int size)
    throws SocketException
  {
    this.socket.setSendBufferSize(size);
  }
  
  public void setSoLinger(boolean on, int timeout)
    throws SocketException
  {
    this.socket.setSoLinger(on, timeout);
  }
  
  public synchronized void setSoTimeout(int timeout)
    throws SocketException
  {
    this.socket.setSoTimeout(timeout);
  }
  
  public void setTcpNoDelay(boolean on)
    throws SocketException
  {
    this.socket.setTcpNoDelay(on);
  }
  
  public void setTrafficClass(int tos)
    throws SocketException
  {
    this.socket.setTrafficClass(tos);
  }
  
  public void shutdownInput()
    throws IOException
  {
    this.socket.shutdownInput();
  }
  
  public void shutdownOutput()
    throws IOException
  {
    this.socket.shutdownOutput();
  }
  
  /**
   * Reports the wrapped socket, so log lines built from this object read like those of the plain
   * socket.
   */
  public String toString()
  {
    return this.socket.toString();
  }
}
