// Stand-in for the product's server, which cannot be had: the Dolphin servlet of the stand-in server.
package eu.dalvorix.server;

import eu.dalvorix.api.session.AuthorizationMethod;
import eu.dalvorix.api.session.cmd.DeleteEntityCommand;
import eu.dalvorix.api.session.cmd.FindObjectsByTypeCommand;
import eu.dalvorix.api.task.TaskConstants;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendolphin.core.Attribute;
import org.opendolphin.core.Tag;
import org.opendolphin.core.comm.AttributeCreatedNotification;
import org.opendolphin.core.comm.Command;
import org.opendolphin.core.comm.CreatePresentationModelCommand;
import org.opendolphin.core.comm.DataCommand;
import org.opendolphin.core.comm.NamedCommand;
import org.opendolphin.core.comm.ValueChangedCommand;
import org.opendolphin.core.server.DTO;
import org.opendolphin.core.server.ServerAttribute;
import org.opendolphin.core.server.ServerDolphin;
import org.opendolphin.core.server.ServerPresentationModel;
import org.opendolphin.core.server.Slot;
import org.opendolphin.core.server.comm.ActionRegistry;
import org.opendolphin.core.server.comm.CommandHandler;
import org.opendolphin.core.server.comm.NamedCommandHandler;
import org.opendolphin.server.adapter.DolphinServlet;

/**
 * Answers each session's dolphin from the shared {@link EntityStore}: sign-in, finding, creating,
 * changing and deleting entities and the task-list pull.
 * <p>
 * The servlet's default handlers run first, so the session's server models are up to date here.
 * A model id the client holds must not be sent again: the client holds the models in the session's
 * server model store (it echoes every model the server sends with a create command and notifies
 * each deletion) and those sent but not echoed yet.
 */
public class StubServlet extends DolphinServlet {

    @Override
    protected void registerApplicationActions(final ServerDolphin dolphin) {
        final Set<String> sentNotEchoed = new HashSet<>();
        ActionRegistry registry = dolphin.getServerConnector().getRegistry();

        dolphin.action(AuthorizationMethod.CMD_LOGIN, new NamedCommandHandler() {
            @Override
            public void handleCommand(NamedCommand command, List<Command> response) {
                ServerPresentationModel session = dolphin.getAt(AuthorizationMethod.ID_USER_SESSION);
                boolean authorized = session != null
                        && !isEmpty(session.getAt(AuthorizationMethod.ATT_USER).getValue())
                        && !isEmpty(session.getAt(AuthorizationMethod.ATT_PASSWORD).getValue());
                Map<String, Object> data = new HashMap<>();
                data.put(AuthorizationMethod.DATA_AUTHORIZED, authorized);
                response.add(new DataCommand(data));
            }
        });

        dolphin.action(TaskConstants.CMD_PULL_TASK_LIST, new NamedCommandHandler() {
            @Override
            public void handleCommand(NamedCommand command, List<Command> response) {
                Object workerURI = dolphin.getAt(TaskConstants.ID_CURRENT_WORKER).getAt(ModelConstants.URI).getValue();
                for (EntityStore.Entity task : EntityStore.find(ItemIdType.TSK.name(), null, null)) {
                    if (workerURI != null && workerURI.equals(task.attributes.get(TaskConstants.ATT_WORKER_URI))) {
                        Map<String, Object> data = new HashMap<>();
                        data.put(ModelConstants.URI, task.uri);
                        data.put(ModelConstants.NAME, task.attributes.get(ModelConstants.NAME));
                        data.put(TaskConstants.ATT_DATE, task.attributes.get(TaskConstants.ATT_DATE));
                        data.put(TaskConstants.ATT_DESCRIPTION, task.attributes.get(TaskConstants.ATT_DESCRIPTION));
                        response.add(new DataCommand(data));
                    }
                }
            }
        });

        registry.register(FindObjectsByTypeCommand.class, new CommandHandler<FindObjectsByTypeCommand>() {
            @Override
            public void handleCommand(FindObjectsByTypeCommand command, List<Command> response) {
                for (EntityStore.Entity entity : EntityStore.find(command.getType(), command.getFarmURI(), command.getParentURI())) {
                    if (!sentNotEchoed.contains(entity.uri) && dolphin.getAt(entity.uri) == null) {
                        send(entity, response, sentNotEchoed);
                    }
                }
            }
        });

        registry.register(DeleteEntityCommand.class, new CommandHandler<DeleteEntityCommand>() {
            @Override
            public void handleCommand(DeleteEntityCommand command, List<Command> response) {
                EntityStore.remove(command.getUri());
            }
        });

        registry.register(CreatePresentationModelCommand.class, new CommandHandler<CreatePresentationModelCommand>() {
            @Override
            public void handleCommand(CreatePresentationModelCommand command, List<Command> response) {
                sentNotEchoed.remove(command.getPmId());
                ServerPresentationModel model = dolphin.getAt(command.getPmId());
                Attribute finished = model.getAt(ModelConstants.NEW_ENTITY_FINISHED);
                if (finished != null && Boolean.TRUE.equals(finished.getValue())) {
                    store(model);
                }
            }
        });

        registry.register(ValueChangedCommand.class, new CommandHandler<ValueChangedCommand>() {
            @Override
            public void handleCommand(ValueChangedCommand command, List<Command> response) {
                ServerAttribute attribute = dolphin.findAttributeById(command.getAttributeId());
                if (attribute == null || attribute.getTag() != Tag.VALUE) {
                    return;
                }
                ServerPresentationModel model = attribute.getPresentationModel();
                if (!ModelConstants.NEW_ENTITY_FINISHED.equals(attribute.getPropertyName())) {
                    EntityStore.set(model.getId(), attribute.getPropertyName(), command.getNewValue());
                } else if (Boolean.TRUE.equals(command.getNewValue()) && store(model)) {
                    // the client drops its model of the new entity; this copy brings the entity to its store
                    send(EntityStore.get(model.getId()), response, sentNotEchoed);
                }
            }
        });

        registry.register(AttributeCreatedNotification.class, new CommandHandler<AttributeCreatedNotification>() {
            @Override
            public void handleCommand(AttributeCreatedNotification command, List<Command> response) {
                if (command.getTag() == Tag.VALUE && !ModelConstants.NEW_ENTITY_FINISHED.equals(command.getPropertyName())) {
                    EntityStore.set(command.getPmId(), command.getPropertyName(), command.getNewValue());
                }
            }
        });
    }

    /**
     * Stores the model's values as an entity when its type is an entity type; returns whether it did.
     */
    private static boolean store(ServerPresentationModel model) {
        for (ItemIdType type : ItemIdType.values()) {
            if (type.name().equals(model.getPresentationModelType())) {
                Map<String, Object> attributes = new LinkedHashMap<>();
                for (Attribute attribute : model.getAttributes()) {
                    if (attribute.getTag() == Tag.VALUE && !ModelConstants.NEW_ENTITY_FINISHED.equals(attribute.getPropertyName())) {
                        attributes.put(attribute.getPropertyName(), attribute.getValue());
                    }
                }
                EntityStore.put(model.getId(), type.name(), attributes);
                return true;
            }
        }
        return false;
    }

    private static void send(EntityStore.Entity entity, List<Command> response, Set<String> sentNotEchoed) {
        List<Slot> slots = new ArrayList<>();
        for (Map.Entry<String, Object> attribute : entity.attributes.entrySet()) {
            slots.add(new Slot(attribute.getKey(), attribute.getValue(), ModelConstants.qualify(entity.uri, attribute.getKey())));
        }
        ServerDolphin.presentationModel(response, entity.uri, entity.type, new DTO(slots));
        sentNotEchoed.add(entity.uri);
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }
}
