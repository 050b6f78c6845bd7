/*
 * Severity level that selects the log background colour in FormMain.writeLog.
 */
package br.gov.ce.ipmfor.sgp;

public enum MessageType {
    nothing
    ,success
    ,alert
    ,warning
}
