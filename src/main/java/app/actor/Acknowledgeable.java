/*
 * Lets a reply be matched by id to the message it answers.
 */
package app.actor;

/**
 * 可回应的消息: 自身id与所回应消息的id.
 */
public interface Acknowledgeable {

	long getId();

	long getAckId();
}
