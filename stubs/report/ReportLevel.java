// Stand-in for the ReportClient crash/analytics client's log level (package report), set on its Builder.
package report;

public enum ReportLevel {
    DEFAULT
}
