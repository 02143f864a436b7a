/*
 * An immutable pair of a message id and the id it acknowledges, where -1 is both the lowest
 * accepted value and the default.
 */
package app.actor;

/**
 * 用于标识消息为接受消息的回应消息.
 */
public class MessageEnvelope implements Acknowledgeable {

	public final long id;
	
	public final long ackId;
	
	public MessageEnvelope(){
		this(-1L,-1L);
	}
	
	public MessageEnvelope(long id,long ackId){
		checkId(id);
		checkId(ackId);
		this.id=id;
		this.ackId=ackId;
	}
	
	@Override
	public long getAckId() {
		return ackId;
	}

	public final void checkId(long id){
		if(id<-1L){
			throw new IllegalArgumentException(" id<EMPTY_ID");
		}
	}

	@Override
	public long getId() {
		return id;
	}

}
